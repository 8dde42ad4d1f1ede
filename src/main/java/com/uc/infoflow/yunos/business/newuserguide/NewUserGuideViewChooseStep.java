package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 * The guide step that tells there is something to choose; a tap goes on (action 319). Shown on
 * its own it fades in, inside the hello step that step brings it up.
 */
public final class NewUserGuideViewChooseStep extends NewUserGuideBaseView implements View.OnClickListener {
    final YellowHalfBgTextLinearLayout contentView;

    public NewUserGuideViewChooseStep(Context context, ActionListener dispatcher) {
        super(context, dispatcher);
        contentView = new YellowHalfBgTextLinearLayout(context, 22, ResourceUtil.getString(R.string.newuser_guide_choose));
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    /** The step has been seen. */
    static void onShowAnimationEnd() {
        UserGuideStats.reportShow("2");
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(getParent() instanceof NewUserGuideViewHelloStep)) {
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f);
            fadeIn.setDuration(1000L);
            fadeIn.addListener(new ChooseStepAnimListener(this));
            fadeIn.start();
        }
    }

    @Override
    public final void onClick(View view) {
        dispatcher.handleAction(319, null, null);
    }
}
