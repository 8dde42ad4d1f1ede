/*
 * A chat list that shows a spinning header at its top while older messages load. ScrollListener
 * watches the scroll position and shows the header through the package-private fields. setLoading
 * hides and detaches the header again. Each touch hides the soft keyboard and, when
 * loadMoreCallback is set, posts a LoadMoreTask. Theme changes fetch the scrollbar and spinner
 * drawables again.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.InputMethodUtils;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.ui.widget.ListViewEx;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class LoadMoreListView extends ListViewEx implements EventListener {
    /**
     * When this is null, touches post no LoadMoreTask.
     */
    LoadMoreCallback loadMoreCallback;
    /**
     * ScrollListener shows the spinner only while isLoading is false and canAutoLoad is true.
     */
    boolean isLoading;
    boolean canAutoLoad;
    /**
     * Receives action 41 from ScrollListener when scrolling stops at the top.
     */
    ActionListener dispatcher;
    FrameLayout headerLayout;
    TextView loadingView;
    AnimationSet loadingAnimation;

    public LoadMoreListView(Context context, ActionListener listener) {
        super(context);
        isLoading = false;
        canAutoLoad = false;
        dispatcher = listener;
        setDivider(null);
        // The transparent selector and cache hint mean rows show no highlight and no colored
        // background while scrolling.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setCacheColorHint(Color.TRANSPARENT);
        headerLayout = new FrameLayout(getContext());
        loadingView = new TextView(getContext());
        android.widget.AbsListView.LayoutParams headerParams = new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(headerParams);
        loadingView.setGravity(Gravity.CENTER_HORIZONTAL);
        android.widget.FrameLayout.LayoutParams loadingParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        loadingParams.topMargin = (int)DensityUtil.dpToPx(getContext(), 12F);
        loadingParams.bottomMargin = (int)DensityUtil.dpToPx(getContext(), 12F);
        headerLayout.addView(loadingView, loadingParams);
        // The spinner starts GONE; ScrollListener shows it when the top is reached.
        loadingView.setVisibility(View.GONE);
        // The header starts attached; ScrollListener and setLoading later add and remove it.
        addHeaderView(headerLayout);
        loadingAnimation = new AnimationSet(true);
        loadingAnimation.setInterpolator(new DecelerateInterpolator());
        // Fill-after keeps the final rotation frame applied once an animation ends.
        loadingAnimation.setFillAfter(true);
        loadingAnimation.setFillEnabled(true);
        // Spins 360° about its own center, once per second,
        // repeating forever.
        RotateAnimation rotation = new RotateAnimation(0.0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotation.setDuration(1000L);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setFillAfter(true);
        loadingAnimation.addAnimation(rotation);
        setOnScrollListener(new ScrollListener(this));
        // The 10dp bottom padding keeps the last row off the bottom edge.
        setPadding(0, 0, 0, (int)DensityUtil.dpToPx(getContext(), 10F));
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
        applyTheme();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Any touch on the list closes the keyboard.
        InputMethodUtils.hideSoftInput(getContext(), this);
        // Every MotionEvent of a gesture (down, each move and up) posts its own task, so one swipe
        // can call onLoadMore several times, each 350 ms after its event.
        if(loadMoreCallback != null)
            postDelayed(new LoadMoreTask(this), 350L);
        return super.onTouchEvent(event);
    }

    @Override
    public final void onEvent(Event event) {
        if(event.id == EventIds.THEME_CHANGED)
            applyTheme();
    }

    private void applyTheme() {
        DensityUtil.setScrollbarDrawable(this, ResourceUtil.getDrawable("scrollbar_thumb.9.png"));
        loadingView.setBackgroundDrawable(ResourceUtil.getDrawable("chat_sending_status_icon.png"));
    }

    /**
     * Stores the flag. Only if the spinner is showing does it then stop the animation, hide the
     * spinner and detach the header; when the spinner is already hidden, only the flag changes.
     */
    public final void setLoading(boolean loading) {
        isLoading = loading;
        if(loadingView.getVisibility() == View.VISIBLE) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            removeHeaderView(headerLayout);
        }
    }
}
