/*
 * Connects the font slider to the preview web view and the stored font setting. Dragging only
 * changes the preview zoom, while selecting a step also saves it.
 */
package com.uc.infoflow.yunos.business.settings;

import com.uc.settings.SettingFlags;
import com.uc.infoflow.yunos.channel.stat.ChannelStat;
import com.uc.infoflow.yunos.webcontent.webwindow.WebSettingsManager;

final class FontSeekCallback implements SliderListener {
    final FontSizeWindow owner;

    FontSeekCallback(FontSizeWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(float progress) {
        // Progress moves in steps of 33, so 0, 33, 66 and 99 map to indexes 0 to 3. For example,
        // 50 rounds to index 2, which is zoom 115.
        int mappedIndex = Math.round(progress / 33.0f);
        owner.webView.getSettings().setTextZoom(FontSizeWindow.ZOOM_LEVELS[mappedIndex]);
    }

    @Override
    public final void onStepSelected(int stepIndex) {
        // Indexes past the end clamp to the last level; for example, 5 becomes 3, which is
        // progress 99 and zoom 135.
        if (stepIndex >= FontSizeWindow.ZOOM_LEVELS.length) {
            stepIndex = FontSizeWindow.ZOOM_LEVELS.length - 1;
        }

        owner.fontSeekBar.setProgress(stepIndex * 33);
        owner.fontConfig.textZoom = FontSizeWindow.ZOOM_LEVELS[stepIndex];
        owner.fontConfig.textSizeIndex = stepIndex;

        SettingFlags.setIntValue("24b0296570b11c955538116c4024db2d", stepIndex);
        WebSettingsManager.getInstance().updateSettings(owner.fontConfig);
        ChannelStat.reportFontSize(stepIndex);
    }
}
