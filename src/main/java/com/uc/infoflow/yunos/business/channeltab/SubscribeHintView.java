/*
 * A one-line, centred hint label for the overlay. A tap hides the popup, but only when the overlay
 * has a listener. Its text colour comes from a theme colour name. On each theme update it rebuilds
 * a bubble background from three nine-patch pieces tinted with one theme colour.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.resources.CompositeDrawable;
import com.uc.framework.resources.ThemeManager;

final class SubscribeHintView extends ATTextView
{

    final MenuOverlay overlay;

    public SubscribeHintView(MenuOverlay menuoverlay, Context context)
    {
        super(context);
        overlay = menuoverlay;
        setGravity(Gravity.CENTER_HORIZONTAL);
        setMaxLines(1);
        setColorName("default_white");
        setText("\u5173\u6CE8\u7684\u8BA2\u9605\u53F7\u5728\u8FD9\u91CC");
        // The size is in pixels, so the dp value is converted first.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dpToPx(14F));
        setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                // With no listener the tap does nothing and the popup stays shown.
                if (overlay.listener != null)
                {
                    overlay.popup.hide();
                }
            }
        });
    }

    @Override
    public final void updateTheme()
    {
        super.updateTheme();
        // One colour tints all three pieces and gives each its alpha; for example, an alpha of
        // 0x80 makes each piece about half opaque.
        int i = ThemeManager.getInstance().themePackage.getColor("theme_main_color5");
        Drawable drawable = ResourceUtil.getDrawable("pop_menu_left.9.png");
        // SRC_ATOP keeps each piece's shape and replaces its colour with the theme colour.
        drawable.setColorFilter(new PorterDuffColorFilter(i, android.graphics.PorterDuff.Mode.SRC_ATOP));
        drawable.setAlpha(Color.alpha(i));
        Drawable drawable1 = ResourceUtil.getDrawable("pop_menu_center.9.png");
        drawable1.setColorFilter(new PorterDuffColorFilter(i, android.graphics.PorterDuff.Mode.SRC_ATOP));
        drawable1.setAlpha(Color.alpha(i));
        Drawable drawable2 = ResourceUtil.getDrawable("pop_menu_right.9.png");
        drawable2.setColorFilter(new PorterDuffColorFilter(i, android.graphics.PorterDuff.Mode.SRC_ATOP));
        drawable2.setAlpha(Color.alpha(i));
        Drawable adrawable[] = new Drawable[3];
        adrawable[0] = drawable;
        adrawable[1] = drawable1;
        adrawable[2] = drawable2;
        // The three pieces are passed in left, centre, right order.
        CompositeDrawable compositedrawable = new CompositeDrawable(adrawable);
        // On top of the per-piece alpha, the composite's alphaFactor is set to 0.5.
        compositedrawable.alphaFactor = 0.5F;
        setBackgroundDrawable(compositedrawable);
        // Padding is set after the background, since setting a background can replace a view's
        // padding.
        setPadding(0, ResourceUtil.dpToPx(8F), 0, 0);
    }
}
