package com.uc.apollo.default_shell;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.widget.ImageView;

/**
 * Stand-in for the player shell's brightness mark: shows how bright the screen is, in four
 * levels, read again (by BrightnessUpdater) whenever it is shown.
 */
final class BrightnessView extends ImageView {
    static final class Level {
        static final int OFF = 0;
        static final int LOW = 1;
        static final int MEDIUM = 2;
        static final int HIGH = 3;
    }

    BrightnessView(Context context) {
        super(context);
        setLevel(Level.OFF);
    }

    /** The window's brightness if the app set one, else the system's, in percent. */
    static float getBrightnessPercent(Context context) {
        if (context instanceof Activity) {
            float window = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (window >= 0) {
                return window * 100;
            }
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) * 100f / 255;
    }

    void setLevel(int level) {
        setImageDrawable(DrawableLoader.getInstance().getDrawable(level == Level.OFF ? ShellImages.STATE_INACTIVE_ICON : ShellImages.STATE_ACTIVE_ICON));
        setImageAlpha(level == Level.OFF ? 255 : 85 * level);
    }

    void update() {
        post(new BrightnessUpdater(this));
    }
}
