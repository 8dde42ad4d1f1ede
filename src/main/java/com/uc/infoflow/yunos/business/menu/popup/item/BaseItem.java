/*
 * Base for popup list rows. The constructor builds views with initViews, colors them with
 * applyTheme, then registers for theme changes so applyTheme runs again on each change. Subclasses
 * override both; they run inside BaseItem's constructor, before the subclass's own field
 * initializers, so a field set in initViews must have no initializer or it would be overwritten.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;

public class BaseItem extends LinearLayout implements EventListener {
    /**
     * Multiplies each color channel by a fixed factor with nothing added; applyImageFilter uses it
     * to dim images under theme type 1.
     */
    public static final ColorFilter grayFilter = new LightingColorFilter(-7829368, 0);

    public BaseItem(Context context) {
        super(context);
        initViews();
        applyTheme();
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
    }

    protected void initViews() {
        createViews();
    }

    protected void createViews() {
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.THEME_CHANGED) {
            applyTheme();
        }
    }

    public void applyTheme() {
    }

    /**
     * The size goes through dpToPx and is set in pixels, so the TextView applies no sp scaling of
     * its own.
     */
    protected final void setTextSizeSp(TextView textView, float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(this.mContext, size));
    }

    protected final void applyHorizontalPadding() {
        int padding = (int) DensityUtil.dpToPx(this.mContext, 12.0f);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Theme type 1 gets grayFilter; every other type clears the filter, so switching themes back
     * removes the dimming.
     */
    protected static void applyImageFilter(ImageView imageView) {
        switch (ThemeManager.getInstance().theme.themeType) {
            case 1:
                imageView.setColorFilter(grayFilter);
                break;
            default:
                imageView.setColorFilter(null);
                break;
        }
    }
}
