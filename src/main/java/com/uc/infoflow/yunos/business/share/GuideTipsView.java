/*
 * Builds a grey guide overlay for the share window. The overlay holds a second ShareDoodleButton
 * set at the same screen height as the window's real doodle button, plus a tips image placed from
 * that same height. Both positions come from getGlobalVisibleRect on owner.content.doodleButton,
 * and they line up only if this frame's top is at the screen's top. A tap on the doodle copy
 * shares through GuideDoodleClickListener; a tap anywhere else goes to GuideTipsClickListener.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.framework.auto.theme.ThemeBackgroundView;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

final class GuideTipsView extends FrameLayout {
    final SharePlatformWindow owner;
    private ShareDoodleButton doodleButton;
    private ThemeBackgroundView tipsView;

    public GuideTipsView(SharePlatformWindow window, Context context) {
        super(context);
        owner = window;
        setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_grey"));
        
        // Both fields are still null during construction, so the button and its listener are
        // always created here.
        if (doodleButton == null) {
            doodleButton = new ShareDoodleButton(owner, getContext());
            doodleButton.setOnClickListener(new GuideDoodleClickListener(this));       
        }        
        FrameLayout.LayoutParams doodleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The top margin copies the real button's on-screen top, so that
        // button must already be laid out when this view is built.
        doodleParams.gravity = Gravity.CENTER_HORIZONTAL;
        Rect rect = new Rect();
        owner.content.doodleButton.getGlobalVisibleRect(rect);
        doodleParams.topMargin = rect.top;
        addView(doodleButton, doodleParams);
        
        if (tipsView == null) {
            tipsView = new ThemeBackgroundView(getContext());
            tipsView.setDrawableName("share_doodle_new_guide_tips.png");
        }
        
        FrameLayout.LayoutParams tipsParams = new FrameLayout.LayoutParams(
        	(int) ResourceUtil.getDimension(R.dimen.share_doodle_new_guide_tips_width),
        	(int) ResourceUtil.getDimension(R.dimen.share_doodle_new_guide_tips_height));
        tipsParams.gravity = Gravity.CENTER_HORIZONTAL;
        // With centre gravity, a negative left margin shifts the image left. In a 720 px frame, a
        // 400 px image starts at 160, and a margin of -40 moves it to 120.
        tipsParams.leftMargin = -(int) ResourceUtil.getDimension(R.dimen.share_doodle_new_guide_tips_navigate_left_margin);
        Rect tipsRect = new Rect();
        owner.content.doodleButton.getGlobalVisibleRect(tipsRect);
        // Uses the same screen top as the doodle copy, moved by
        // share_doodle_new_guide_tips_top_acc_margin.
        tipsParams.topMargin = tipsRect.top + (int) ResourceUtil.getDimension(R.dimen.share_doodle_new_guide_tips_top_acc_margin);
        addView(tipsView, tipsParams);
        
        // Taps the doodle copy does not take land on this frame.
        setOnClickListener(new GuideTipsClickListener(this, window));
    }
}
