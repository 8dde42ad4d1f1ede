/*
 * Guide page that shows two icons side by side in a full-width row pinned to the bottom, at the
 * bottom-guide height, each icon taking half the row. The pager reads the fixed position through
 * getPosition, and interceptsTouch returns true for every event.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.PagerItem;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class IconPairGuideView extends NewUserGuideBaseView implements PagerItem {
    private ImageView leftIcon;
    private int position;
    private ImageView rightIcon;

    public IconPairGuideView(Context context, ActionListener actionListener, int position) {
        super(context, actionListener);
        this.position = position;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row spans the full width at the bottom-guide height and sits bottom-centre.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimen(R.dimen.new_user_guide_bottom_height));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(linearLayout, layoutParams);
        this.leftIcon = new ImageView(getContext());
        // Zero width with weight 1 gives each icon half of the row's width, after the view's
        // padding.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.weight = 1.0f;
        // Icons rest on the row's bottom edge when they are shorter than the row.
        iconParams.gravity = Gravity.BOTTOM;
        linearLayout.addView(this.leftIcon, iconParams);
        this.rightIcon = new ImageView(getContext());
        iconParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.weight = 1.0f;
        iconParams.gravity = Gravity.BOTTOM;
        linearLayout.addView(this.rightIcon, iconParams);
        // 20 dp of padding on each side narrows the row inside this view.
        setPadding(ResourceUtil.dpToPx(20.0f), 0, ResourceUtil.dpToPx(20.0f), 0);
    }

    public final void setIcons(Drawable drawable, Drawable drawable2) {
        // Both drawables must be non-null; if either is null, neither icon changes.
        if (drawable != null && drawable2 != null) {
            this.leftIcon.setImageDrawable(drawable);
            this.rightIcon.setImageDrawable(drawable2);
        }
    }

    @Override
    public final boolean interceptsTouch(MotionEvent motionEvent) {
        // Returns true for every event.
        return true;
    }

    @Override
    public final int getPosition() {
        // Set once in the constructor.
        return this.position;
    }
}
