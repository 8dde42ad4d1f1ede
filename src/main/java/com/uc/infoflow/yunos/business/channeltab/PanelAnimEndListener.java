/*
 * Finishes a DualPanelLayout animation in one of two ways chosen at construction. With hide set,
 * it sends action 52 to the panel's listener, then, through TaskScheduler, empties the panel and
 * detaches it from its parent. Otherwise it makes all four panel views transparent and sends
 * action 53.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.base.util.assistant.TaskScheduler;

public final class PanelAnimEndListener extends AnimatorListenerAdapter
{

    final DualPanelLayout panel;
    final boolean hide;

    public PanelAnimEndListener(DualPanelLayout dualpanellayout, boolean flag)
    {
        super();
        panel = dualpanellayout;
        hide = flag;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        if (hide)
        {
            panel.listener.handleAction(52, null, null);
            TaskScheduler.schedule(2, new Runnable() {

                @Override
                public final void run()
                {
                    panel.removeAllViews();
                    DualPanelLayout.detachFromParent(panel);
                }
            });
        } else
        {
            // All four views are used without checks, so both setTopViews and setBottomViews must
            // have run before this point.
            panel.bottomLeftView.setAlpha(0.0F);
            panel.topLeftView.setAlpha(0.0F);
            panel.topRightView.setAlpha(0.0F);
            panel.bottomRightView.setAlpha(0.0F);
            panel.listener.handleAction(53, null, null);
        }
    }
}
