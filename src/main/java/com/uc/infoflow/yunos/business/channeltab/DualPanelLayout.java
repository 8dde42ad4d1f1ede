/*
 * A layer holding a top pair and a bottom pair of TranslatedView wrappers. In each pair a
 * full-size right view sits under a bar-height left view. barHeight comes from the theme's toolbar
 * height and sizes the left bars, and the bottom left bar starts pushed down by that height.
 * animatorSet is assigned from outside, and isAnimationIdle reports whether it is absent or
 * stopped. PanelAnimEndListener reads the listener when an animation ends.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uc.framework.BaseLayer;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.redraw.TranslatedView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.framework.WindowLayoutParams;

public final class DualPanelLayout extends BaseLayer
{

    public TranslatedView topLeftView;
    public TranslatedView bottomLeftView;
    public TranslatedView topRightView;
    public TranslatedView bottomRightView;
    public AnimatorSet animatorSet;
    /**
     * Toolbar height in pixels from the theme at construction; it is not updated on later theme
     * changes.
     */
    public final int barHeight;
    ActionListener listener;

    public DualPanelLayout(Context context, ActionListener actionlistenter)
    {
        super(context);
        barHeight = (int)ThemeManager.getInstance().themePackage.getDimension(R.dimen.toolbar_height);
        listener = actionlistenter;
    }

    public final void setTopViews(View leftView, View rightView)
    {
        topLeftView = new TranslatedView(getContext(), leftView);
        topRightView = new TranslatedView(getContext(), rightView);
        // The right view is added first so the left bar is drawn above it.
        addView(topRightView, createFullLayoutParams());
        addView(topLeftView, createBarLayoutParams());
    }

    public final void setBottomViews(View leftView, View rightView)
    {
        bottomLeftView = new TranslatedView(getContext(), leftView);
        bottomRightView = new TranslatedView(getContext(), rightView);
        addView(bottomRightView, createFullLayoutParams());
        addView(bottomLeftView, createBarLayoutParams());
        // Starts one bar height below its laid-out position.
        bottomLeftView.setTranslationY(barHeight);
    }

    /**
     * Does nothing if the parent is not a ViewGroup, including when there is no parent.
     */
    public static void detachFromParent(ViewGroup viewgroup)
    {
        if (viewgroup.getParent() instanceof ViewGroup)
            ((ViewGroup)viewgroup.getParent()).removeView(viewgroup);
    }

    private static WindowLayoutParams createFullLayoutParams()
    {
        return new WindowLayoutParams(-1);
    }

    private WindowLayoutParams createBarLayoutParams()
    {
        WindowLayoutParams popuplayoutparams = new WindowLayoutParams(barHeight);
        popuplayoutparams.type = 3;
        return popuplayoutparams;
    }

    public final boolean isAnimationIdle()
    {
        // Idle when no animator set has been assigned or the assigned one is not running.
        return animatorSet == null || !animatorSet.isRunning();
    }
}
