/*
 * A small centred text badge: setCount writes the number and shows the badge only for counts above
 * zero. updateTheme sets white text on a rounded background built from black, 128 and a 9dp
 * radius.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

/** The number of images of an article, on a dark rounded badge; hidden for no images. */
final class ImageCountBadge extends TextView {

    ImageCountBadge(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Uses the default unit of setTextSize(float), scaled pixels.
        setTextSize(11.0F);
        int padding = ResourceUtil.dpToPx(6.0F);
        setPadding(padding, 0, padding, 0);
        updateTheme();
    }

    final void setCount(int count) {
        setText(String.valueOf(count));
        // A count of zero or below hides the badge, but its text is still set.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    final void updateTheme() {
        setTextColor(ThemeManager.getInstance().currentTheme.getColor("absolute_white"));
        setBackgroundDrawable(ChannelDrawables.createRoundRectDrawable(0xFF000000, 128, ResourceUtil.dpToPx(9.0F)));
    }
}
