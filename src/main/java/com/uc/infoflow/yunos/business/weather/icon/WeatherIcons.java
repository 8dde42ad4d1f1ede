package com.uc.infoflow.yunos.business.weather.icon;

import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.R;

/**
 * Weather codes and their pictures. A code falls in one of seven kinds: 0 fine, 1 cloudy,
 * 2 overcast, 3-12 rain, 13-17 snow, 18-19 mist, 20 and above sand; a negative code is unknown.
 */
public final class WeatherIcons {
    public static final int KIND_FINE = 0;
    public static final int KIND_CLOUDY = 1;
    public static final int KIND_OVERCAST = 2;
    public static final int KIND_RAIN = 3;
    public static final int KIND_SNOW = 4;
    public static final int KIND_MIST = 5;
    public static final int KIND_SAND = 6;
    private static final String[] ICONS = {"fine1.png", "cloud1.png", "overcast1.png", "rain1.png", "snow_flower.png", "mist.png", "sand1.png"};
    private static final int[] SMALL_ICONS = {R.drawable.fine1, R.drawable.cloud1, R.drawable.overcast1, R.drawable.rain1, R.drawable.snow_flower, R.drawable.mist, R.drawable.sand1};

    /** The kind of a code; -1 when the code is negative. */
    public static int getKind(int code) {
        if (code < 0) {
            return -1;
        } else if (code <= 2) {
            return code;
        } else if (code <= 12) {
            return KIND_RAIN;
        } else if (code <= 17) {
            return KIND_SNOW;
        } else if (code <= 19) {
            return KIND_MIST;
        }
        return KIND_SAND;
    }

    /** The kind of a code given as text; -1 when it is not a number. */
    public static int getKind(String code) {
        return getKind(StringUtils.parseInt(code, -1));
    }

    /** The picture of the code's kind; null when the code is unknown. */
    public static Drawable getIconDrawable(String code) {
        int kind = getKind(code);
        return kind < 0 ? null : ResourceUtil.getDrawable(ICONS[kind]);
    }

    /** The notification icon of the code's kind; the fine one when the code is unknown. */
    public static int getSmallIconRes(String code) {
        int kind = getKind(code);
        return SMALL_ICONS[kind < 0 ? KIND_FINE : kind];
    }
}
