package com.uc.infoflow.yunos.channel.widget.download;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.Switch;

import com.uc.framework.resources.ThemeManager;

/**
 * The on/off switch of a settings row, in the theme's colours. The row takes the taps and sets
 * the switch, so the switch takes none itself.
 */
public final class SubscribeDataManager extends Switch {

    public SubscribeDataManager(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
    }

    public final void setSwitchHeight(int height) {
        setMinHeight(height);
        setSwitchMinWidth(height * 2);
    }

    public final void refreshTheme() {
        int on = ThemeManager.getInstance().theme.getColor("default_yellow");
        int off = ThemeManager.getInstance().theme.getColor("default_light_grey");
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{on, off});
        setThumbTintList(colors);
        setTrackTintList(colors);
    }
}
