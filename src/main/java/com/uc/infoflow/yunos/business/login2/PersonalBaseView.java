package com.uc.infoflow.yunos.business.login2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 * The frame of the personal centre: the top area (topContainer, of a set height) with the
 * settings button (action 257) and what the subclass puts below it. Its actions go to
 * actionListener.
 */
public abstract class PersonalBaseView extends FrameLayout implements View.OnClickListener {
    protected final ActionListener actionListener;
    protected final FrameLayout topContainer;
    protected View scanButton;
    protected View settingButton;
    protected View backButton;

    public PersonalBaseView(Context context, ActionListener actionListener) {
        super(context);
        this.actionListener = actionListener;
        topContainer = new FrameLayout(context);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected final void setTopContentHeight(int height) {
        topContainer.getLayoutParams().height = height;
        topContainer.requestLayout();
    }

    /** Puts the settings button in the top right corner. */
    protected final void setupTopBar() {
        settingButton = new View(getContext());
        settingButton.setOnClickListener(this);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        topContainer.addView(settingButton, params);
    }

    public void onThemeChange() {
    }

    @Override
    public final void onClick(View view) {
        actionListener.handleAction(257, null, null);
    }
}
