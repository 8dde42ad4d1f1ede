package com.uc.infoflow.yunos.channel.widget.interest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One pickable interest: shows label, stands for itemKey, and wears selectedBackground while
 * selected, normalBackground otherwise.
 */
final class ChannelItemView extends TextView {
    final String label;
    final String itemKey;
    Drawable normalBackground;
    Drawable selectedBackground;

    ChannelItemView(Context context, String label, String itemKey) {
        super(context);
        this.label = label;
        this.itemKey = itemKey;
        setText(label);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        Drawable background = selected ? selectedBackground : normalBackground;
        if (background != null) {
            setBackgroundDrawable(background);
        }
    }

    /** animate is not read: the state shows at once. */
    final void setItemSelected(boolean selected, boolean animate) {
        setSelected(selected);
    }

    final void updateSelectedState(boolean selected, boolean animate) {
        setItemSelected(selected, animate);
    }
}
