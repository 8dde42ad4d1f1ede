package com.uc.infoflow.yunos.channel.stat;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.settings.SettingFlags;

/**
 * The reading font size step the user chose in the font settings (0 to 3), the title size it
 * gives the cards, and its report.
 */
public final class ChannelStat {
    /** Settings key of the chosen step; the font settings window writes it. */
    static final String KEY_FONT_STEP = "24b0296570b11c955538116c4024db2d";
    /** Card title size in dp for each step. */
    private static final int[] TITLE_SIZES_DP = {15, 17, 19, 21};

    private ChannelStat() {
    }

    /** The stored step, 1 (the normal size) when none was chosen or it is out of range. */
    public static int getIndex() {
        int index = SettingFlags.getInt(KEY_FONT_STEP, 1);
        return index >= 0 && index < TITLE_SIZES_DP.length ? index : 1;
    }

    /** Card title size in pixels for the stored step. */
    public static float getTitleTextSize() {
        return ResourceUtil.dpToPxI(TITLE_SIZES_DP[getIndex()]);
    }

    public static void reportFontSize(int step) {
        StatClient.send("infoflow", new EventBuilder()
                .put("ev_ct", "setting")
                .put("ev_ac", "font_size")
                .put("step", String.valueOf(step))
                .build());
    }
}
