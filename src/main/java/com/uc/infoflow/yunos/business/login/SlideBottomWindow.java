/*
 * Base for windows that slide in from the bottom. The constructor builds full-screen, translucent
 * window parameters and a DismissOverlayLayout container, then places the subclass's content view
 * at the container's bottom. show attaches the container as a window and hide removes it, each
 * choosing the slide animation or none from the AnimationIsOpen setting. Whether the container has
 * a parent tells whether the window is attached, and show also posts hideTask.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import com.uc.base.system.SystemHelper;
import com.uc.framework.WindowHelper;
import com.uc.infoflow.yunos.R;
import com.uc.settings.SettingFlags;

/**
 * 从底部滑入的 window
 * 
 */
public abstract class SlideBottomWindow {
	protected Context mContext;
	protected DismissOverlayLayout container;
	// 内容控件
	View contentView;
    private LayoutParams layoutParams;

	public SlideBottomWindow(Context context) {
		mContext = context;

		layoutParams = new LayoutParams();
		layoutParams.type = LayoutParams.TYPE_APPLICATION;
		layoutParams.flags |= LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		layoutParams.format = PixelFormat.TRANSLUCENT;
        // The compat adjustment is applied only when SystemHelper says it is required.
        if (SystemHelper.isCompatRequired()) {
            SystemHelper.applyCompat(layoutParams);
        }
		
		if (container == null) {
			container = new DismissOverlayLayout(this, mContext);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;

		// This is only a starting value; show and hide overwrite it from the setting each time.
		layoutParams.windowAnimations = R.style.SlideFromBottomAnim;
		// createContentView runs from this constructor, so a subclass's own field initialisers
		// have not yet run when it is called.
		contentView = createContentView();
		container.addView(contentView, params);
	}
	
	public void refreshTheme() {
		
	}

	protected abstract View createContentView();
	
	public final void show() {
		// A container that already has a parent is attached, so a second show does nothing.
		if (container.getParent() == null) {
			// 根据设置选择开启关闭动画
			if (!SettingFlags.getBoolean("AnimationIsOpen", false)) {
				layoutParams.windowAnimations = 0;
				scheduleHide(false);
			} else {
				layoutParams.windowAnimations = R.style.SlideFromBottomAnim;
				scheduleHide(true);
			}
			WindowHelper.addWindow(mContext, container, layoutParams);
			shown = true;
		}
	}
	
	public final void hide() {
		if (container.getParent() != null) {
			if (!SettingFlags.getBoolean("AnimationIsOpen", false)) {
				layoutParams.windowAnimations = 0;
			} else {
				layoutParams.windowAnimations = R.style.SlideFromBottomAnim;
			}
			container.setBackgroundColor(Color.TRANSPARENT);
			// The windowAnimations value just chosen is pushed to the attached window before it is
			// removed.
			WindowHelper.updateWindow(mContext, container, layoutParams);
			WindowHelper.removeWindow(mContext, container);
		}
		// Reset even when the container was not attached.
		shown = false;
	}
	
	/**
	 * 窗口是否显示了
	 */
	private boolean shown = false;
	/**
	 * A single Runnable instance, so removeCallbacks in scheduleHide can cancel a post that is
	 * still pending.
	 */
	private Runnable hideTask = new BackgroundFader(this);
	
	/**
	 * 延迟执行 hideTask，有动画时延迟 250 毫秒
	 */
	private void scheduleHide(boolean animate) {
		// 如果有就取消再执行
		container.removeCallbacks(hideTask);
		
		// Without animation the delay is 0 ms.
		container.postDelayed(hideTask, animate ? 250 : 0);
	}
}
