/*
 * Shows a floating web window in one of two ways, chosen by system-bar state. With immersive mode,
 * a transparent status bar and a navigation bar, the content view is added inside the host
 * window's layer and animated in. Otherwise it is added as its own window with a push animation,
 * plus a themed fake status bar when immersive mode is on but the bar is opaque. In both paths the
 * window layer is first pushed down by the screen height, and onShown puts it back at zero.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.uc.base.system.SystemBarHelper;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.device.DeviceUtil;
import com.uc.framework.FloatingWindow;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.framework.WindowManager;

public abstract class BaseWebWindow extends FloatingWindow
{
    /**
     * Built anew by createContentView on each showWindow call.
     */
    protected View contentView;
    /**
     * Assigned only in the separate-window path, when immersive mode is on and the status bar is
     * not transparent.
     */
    View statusBarView;

    protected abstract View createContentView();

    /** The floating view is in place: the host's layer it moved aside comes back. */
    final void onShown()
    {
        if (this.windowLayer != null) {
            this.windowLayer.setTranslationY(0);
        }
    }

    @Override
    public final void showWindow()
    {
        this.contentView = createContentView();
        // Moves the window layer one full screen height down, out of view, until onShown resets
        // it.
        this.windowLayer.setTranslationY(DeviceUtil.screenHeight);

        if (SystemBarHelper.isImmersiveModeEnabled() && SystemBarHelper.isStatusBarTransparent() && SystemTimeUtils.hasNavigationBar()) {

            AnimationSet  animationSet = new AnimationSet(true);
            AlphaAnimation fadeAnim    = new AlphaAnimation(0.0f, 1.0f);
            fadeAnim.setDuration(300);
            // Type 1 is Animation.RELATIVE_TO_SELF, so the view starts 30% of its own height lower
            // and rises into place while fading in; a 1000 px tall view starts 300 px down.
            TranslateAnimation translateAnim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.3f, 1, 0.0f);
            translateAnim.setDuration(300);
            animationSet.addAnimation(fadeAnim);
            animationSet.addAnimation(translateAnim);
            animationSet.setAnimationListener(new WindowShowAnimationListener(this));
            new AlphaAnimation(0.0f, 1.0f).setDuration(300);

            (this.windowHost.customLayer == null ? this.windowHost.contentLayer : this.windowHost.customLayer)
                    .addView(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The view has just been added to customLayer when one is set, otherwise to the host's
            // contentLayer, filling it.
            this.contentView.startAnimation(animationSet);
        }
        else
        {
            LayoutParams params = createLayoutParams();
            params.windowAnimations = R.style.WebWindowPush;

            WindowManager.addWindowView(AppContextHolder.mContext, this.contentView, params);

            if (SystemBarHelper.isImmersiveModeEnabled() && !SystemBarHelper.isStatusBarTransparent())
            {
                this.statusBarView = new View(AppContextHolder.mContext);
                this.statusBarView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("custom_fake_statusbar_background_color"));

                params = createLayoutParams();
                // Same full-width, top-gravity params, but only as tall as the status bar, so the
                // fake bar covers just that strip.
                params.height = SystemBarHelper.getStatusBarHeight();
                params.windowAnimations = R.style.WebWindowStatusBar;

                WindowManager.addWindowView(AppContextHolder.mContext, this.statusBarView, params);
            }

            // This path sets no animation listener, so the shown task is scheduled on queue 2
            // after a fixed 400 ms delay instead.
            TaskScheduler.postDelayed(2, new WindowShownTask(this), 400);
        }
    }

    private static LayoutParams createLayoutParams()
    {
        LayoutParams params = new LayoutParams();
        params.gravity = Gravity.TOP;
        params.width   = LayoutParams.MATCH_PARENT;
        params.height  = LayoutParams.MATCH_PARENT;
        // Format 1 is PixelFormat.RGBA_8888.
        params.format  = 1;

        // A transparent status bar gets the panel window type; every other case gets the plain
        // application type.
        if (SystemBarHelper.isImmersiveModeEnabled() && SystemBarHelper.isStatusBarTransparent()) params.type = LayoutParams.TYPE_APPLICATION_PANEL;

        else params.type = LayoutParams.TYPE_APPLICATION;

        return params;
    }
}
