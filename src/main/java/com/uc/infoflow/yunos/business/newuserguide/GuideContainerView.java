/*
 * Holds three guide pages (weather, we-media and video) at indexes 0 to 2 and shows one at a time.
 * selectPage clamps the index and calls showPage, which cross-fades: the previous page fades out
 * over 500 ms and HidePageListener hides it when the fade ends, while the new page fades in.
 * runningFades keeps the latest fade per page, so a new fade on a page cancels the previous one
 * along with its listeners. release stops the page at currentIndex.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.infoflow.yunos.base.event.ActionListener;

import java.util.HashMap;
import java.util.Map;

public final class GuideContainerView extends NewUserGuideBaseView {
    /**
     * Set only by selectPage, clamped to 0 to 2; release acts on the page at this index.
     */
    int currentIndex;
    /**
     * Page most recently shown by showPage; it starts at 0.
     */
    private int lastIndex;
    private WeMediaGuidePage toolPage;
    private VideoGuidePage thirdPage;
    private WeatherGuidePage weatherPage;
    /**
     * Latest fade animator per page; an entry is replaced on that page's next fade rather than
     * removed when the fade ends.
     */
    private final Map<CircleTabView, ObjectAnimator> runningFades = new HashMap<>();

    public GuideContainerView(Context context, ActionListener actionListener) {
        super(context, actionListener);
        if (this.weatherPage == null) {
            this.weatherPage = new WeatherGuidePage(getContext(), this.dispatcher);
        }
        if (this.toolPage == null) {
            this.toolPage = new WeMediaGuidePage(getContext(), this.dispatcher);
        }
        if (this.thirdPage == null) {
            // The video page gets 2 here; getPage's fallback with 0 runs only while the field is
            // null.
            this.thirdPage = new VideoGuidePage(getContext(), this.dispatcher, 2);
        }
    }

    public final void selectPage(int index) {
        // Out-of-range input is pinned: 5 becomes 2 and -1 becomes 0.
        this.currentIndex = Math.max(0, Math.min(index, 2));
        // Mode 1 makes a first-time page start its animation.
        showPage(this.currentIndex, 1);
    }

    /**
     * On its first showing, a page is added and mode goes to setShown. A page that was added but
     * hidden, or still fading out, is resumed with true. The page already at lastIndex makes this
     * return without touching lastIndex.
     */
    final void showPage(int index, int mode) {
        CircleTabView page = getPage(index);
        if (page.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // On the very first call the page at lastIndex is not attached yet, so nothing fades
            // out.
            if (getPage(this.lastIndex).getParent() != null) {
                animatePage(getPage(this.lastIndex), false);
            }
            // The page is attached before setShown, so its size and centre come from layout inside
            // this container.
            addView(page, layoutParams);
            page.setShown(true, mode);
            animatePage(page, true);
        } else if (page.getVisibility() != View.VISIBLE || index != this.lastIndex) {
            animatePage(getPage(this.lastIndex), false);
            // Boolean true resumes the page's queued steps if it has any.
            page.setShown(true, Boolean.valueOf(true));
            animatePage(page, true);
        } else {
            return;
        }
        // Reached only after a page was shown.
        this.lastIndex = index;
    }

    private void animatePage(CircleTabView circleTabView, boolean fadeIn) {
        ObjectAnimator fade;
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise let HidePageListener hide a page that is being shown again.
        ObjectAnimator pending = this.runningFades.remove(circleTabView);
        if (pending != null) {
            pending.removeAllListeners();
            pending.cancel();
        }
        if (fadeIn) {
            fade = ObjectAnimator.ofFloat(circleTabView, "alpha", new float[]{0.0f, 1.0f});
        } else {
            fade = ObjectAnimator.ofFloat(circleTabView, "alpha", new float[]{1.0f, 0.0f});
            // Hiding waits for the fade-out to end; a page shown again in the meantime has that
            // fade cancelled first.
            fade.addListener(new HidePageListener(this, circleTabView));
        }
        // Fade-in and fade-out both last 500 ms.
        fade.setDuration(500);
        this.runningFades.put(circleTabView, fade);
        fade.start();
    }

    public final void startFirstPage() {
        CircleTabView page = getPage(0);
        if (page != null) {
            page.startAnimation();
        }
    }

    /**
     * Returns null for any index outside 0 to 2.
     */
    private CircleTabView getPage(int index) {
        CircleTabView circleTabView = null;
        switch (index) {
            case 0:
                if (this.weatherPage == null) {
                    this.weatherPage = new WeatherGuidePage(getContext(), this.dispatcher);
                }
                circleTabView = this.weatherPage;
                break;
            case 1:
                if (this.toolPage == null) {
                    this.toolPage = new WeMediaGuidePage(getContext(), this.dispatcher);
                }
                circleTabView = this.toolPage;
                break;
            case 2:
                if (this.thirdPage == null) {
                    this.thirdPage = new VideoGuidePage(getContext(), this.dispatcher, 0);
                }
                circleTabView = this.thirdPage;
                break;
        }
        return circleTabView;
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches that reach this view itself are never consumed.
        return false;
    }

    @Override
    public final void release() {
        super.release();
        // Releases the current page first, then hides it, which stops its queue and sets it GONE.
        getPage(this.currentIndex).release();
        getPage(this.currentIndex).setShown(false, null);
    }
}
