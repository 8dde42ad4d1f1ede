package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.util.assistant.UCAssert;
import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.auto.theme.ThemeBackgroundView;

/**
 * 该图片按钮将扩展touch area
 * @see #onLayout(boolean, int, int, int, int)
 */

public class DeleteImageButton extends ThemeBackgroundView {
    /**
     * used to calc close btn`s rect.
     * used to expand the close`s touch area.
     */
    private ViewCallback callback;
    boolean touchDelegateSet;//在{@link CloseAreaTouchDelegate}中设置

    public DeleteImageButton(Context context, ViewCallback cb) {
        super(context);
        callback = cb;
        UCAssert.mustNotNull(callback);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (callback != null) {
            View hostView = (View) callback.getHostView();
            // Nothing is installed unless the host is a ViewGroup. Layouts that happen before the
            // posted task runs may post it again.
            if (hostView != null && !touchDelegateSet && hostView instanceof ViewGroup) {
                // Posted so the rect is measured after this layout pass, when getLocationInWindow
                // reports final positions for both views.
                hostView.post(new CloseAreaTouchDelegate(this, this, (ViewGroup) hostView));
            }
        }
    }

    /** Room around the button's icon; a button that draws its icon to the edge gives 0. */
    protected int getIconPadding() {
        return 0;
    }

    /** 
     * 获取触摸区域padding 
     * @return 触摸区域padding
     */
    public int getTouchPadding() {
        // 10dp of extra touch area. The delegate uses this value only for the top edge and
        // hardcodes 10dp for the other three, so change both together.
        return (int) DensityUtil.dpToPx(getContext(), 10.0f);
    }
}
