/*
 * Abstract frame that shows a toolbar image along its bottom and paints a yellow dot at one of
 * four evenly spaced tab positions, chosen by tabIndex; subclasses supply startAnimation. setShown
 * does one of three things: it resumes the GuideTaskQueue, starts the subclass animation, or
 * dispatches an action. It then plays a three-phase pulse whose listeners write outerRadius and
 * innerRadius and redraw a box around the dot. dispatchDraw reads those two radii on every frame
 * and recomputes the dot centre that setShown uses for that box. Hiding stops the queue, and
 * detaching from the window releases it.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.animation.interpolator.EaseInterpolator;
import com.uc.infoflow.yunos.base.event.ActionListener;

public abstract class CircleTabView extends FrameLayout {
    /**
     * Peak radius of the pulse and also the half-size of the redraw box, so the circles drawn
     * during the pulse never exceed the box that is redrawn.
     */
    private static final int ANIM_RADIUS = ResourceUtil.dpToPx(20.0f);
    /**
     * Resting radius of the dot, used at construction and as the target of the last pulse phase.
     */
    private static final int SMALL_RADIUS = ResourceUtil.dpToPx(10.0f);
    private int centerX;
    private int centerY;
    protected ActionListener dispatcher;
    /**
     * Set in onLayout; it is 0 until the first layout.
     */
    private float dotOffset;
    /**
     * Painted in the background colour over the yellow circle, so the yellow shows as a ring of
     * width outerRadius minus innerRadius; at 0 the dot is solid.
     */
    float innerRadius;
    protected ImageView iconView;
    private Paint backgroundPaint;
    protected GuideTaskQueue mQueue;
    float outerRadius;
    /**
     * Picks the dot slot; the divide by 3 in dispatchDraw gives slots 0 to 3.
     */
    private int tabIndex;
    private Paint yellowPaint;

    public CircleTabView(Context context, ActionListener actionListener, int tabIndex) {
        super(context);
        this.dispatcher = actionListener;
        this.mQueue = new GuideTaskQueue();
        this.tabIndex = tabIndex;
        this.iconView = new ImageView(getContext());
        this.iconView.setImageDrawable(ResourceUtil.getDrawable("new_user_tab_toolbarblack.png"));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(this.iconView, 0, layoutParams);
        this.yellowPaint = new Paint();
        this.yellowPaint.setAntiAlias(true);
        this.yellowPaint.setColor(ThemeManager.getInstance().themeResources.getColor("default_yellow"));
        // Starting at the resting radius means a solid dot shows before any animation runs.
        this.outerRadius = (float) SMALL_RADIUS;
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setColor(ThemeManager.getInstance().themeResources.getColor("default_background_color"));
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Offset of the first tab dot from the left edge of the toolbar image
        this.dotOffset = (float) (0.1652d * ((double) this.iconView.getWidth()));
    }

    protected void dispatchDraw(Canvas canvas) {
        // Slot spacing is the image width minus twice dotOffset, divided by 3; e.g. width 300
        // gives dotOffset 49.56 and spacing 66.96, so tab 2 sits at 49.56 + 133.92, truncated to
        // 183.
        this.centerX = (int) (this.dotOffset + 1.0f * (((float) this.iconView.getWidth()) - this.dotOffset * 2.0f) / 3.0f * ((float) this.tabIndex));
        // The dot is centred on the toolbar image vertically.
        this.centerY = this.iconView.getTop() + (this.iconView.getHeight() / 2);
        canvas.drawCircle((float) this.centerX, (float) this.centerY, this.outerRadius, this.yellowPaint);
        // Drawing the background-coloured disc second is what hollows the yellow one.
        canvas.drawCircle((float) this.centerX, (float) this.centerY, this.innerRadius, this.backgroundPaint);
        // Children, the toolbar image included, paint after the circles and so cover them.
        super.dispatchDraw(canvas);
    }

    /**
     * For mode: Boolean true resumes the queued tasks if there are any. Integer 2 on tab 0
     * dispatches 323. Any other Integer except 1 does nothing. Everything else, including null,
     * starts the animation. Hiding stops the queue and sets the view to GONE.
     */
    public final void setShown(boolean shown, Object mode) {
        if (shown) {
            if (getVisibility() == View.GONE) {
                setVisibility(View.VISIBLE);
            }
            // Any mode that is not a Boolean counts as no resume.
            boolean resume = mode instanceof Boolean ? ((Boolean) mode).booleanValue() : false;
            // A resumed page continues its queued tasks instead of restarting
            boolean advanced = false;
            // An empty list, or one nulled by release, skips the resume; a Boolean true then falls
            // through to startAnimation.
            if (resume) {
                int size = this.mQueue.items != null ? this.mQueue.items.size() : 0;
                if (size != 0) {
                    // Passing true clears the stopped state set on hide, without which advance
                    // would do nothing. Because hiding cleared the pending queue, this poll
                    // refills it from items and restarts the cycle at the first task with delay 0.
                    this.mQueue.advance(true);
                    advanced = true;
                }
            }
            if (!advanced) {
                // Integer 1, which selectPage sends, goes to the else branch and starts the
                // animation.
                if (mode instanceof Integer && ((Integer) mode).intValue() != 1) {
                    if (((Integer) mode).intValue() == 2 && this.tabIndex == 0) {
                        this.dispatcher.dispatch(323, null, null);
                    }
                } else {
                    startAnimation();
                }
            }
            // Uses the centre from the last dispatchDraw; before the first draw both coordinates
            // are 0.
            Rect rect = new Rect(this.centerX - ANIM_RADIUS, this.centerY - ANIM_RADIUS, this.centerX + ANIM_RADIUS, this.centerY + ANIM_RADIUS);
            AnimatorSet animatorSet = new AnimatorSet();
            // Phase 1: the outer radius jumps to 0 and grows to ANIM_RADIUS in 300 ms.
            ValueAnimator growRing = ValueAnimator.ofFloat(new float[]{0.0f, (float) ANIM_RADIUS});
            growRing.setDuration(300);
            growRing.setInterpolator(new EaseInterpolator());
            growRing.addUpdateListener(new RingRadiusUpdateListener(this, rect));
            // Phase 2: the inner disc grows to ANIM_RADIUS in 200 ms, hollowing the circle until
            // it is covered; its end listener puts innerRadius back to 0.
            ValueAnimator fillRing = ValueAnimator.ofFloat(new float[]{0.0f, (float) ANIM_RADIUS});
            fillRing.setDuration(200);
            fillRing.setInterpolator(new DecelerateInterpolator());
            fillRing.addUpdateListener(new InnerRadiusUpdateListener(this, rect));
            fillRing.addListener(new InnerRadiusResetListener(this));
            // Phase 3: with inner radius 0, a solid dot regrows from 0 to SMALL_RADIUS in 300 ms.
            ValueAnimator regrowRing = ValueAnimator.ofFloat(new float[]{0.0f, (float) SMALL_RADIUS});
            regrowRing.setDuration(300);
            regrowRing.setInterpolator(new EaseInterpolator());
            regrowRing.addUpdateListener(new DelayedRingRadiusUpdateListener(this, rect));
            // The phases run one after another, 800 ms in all, on every show whatever the mode.
            animatorSet.playSequentially(growRing, fillRing, regrowRing);
            animatorSet.start();
        } else {
            GuideTaskQueue guideTaskQueue = this.mQueue;
            // This state makes advance return early until it is called with reset true.
            guideTaskQueue.state = UserGuideStepType.TYPE_SECOND;
            // Drops the step already scheduled so it cannot fire after the page is hidden.
            TaskScheduler.cancel(guideTaskQueue.mTask);
            if (guideTaskQueue.mQueue != null) {
                // Only the pending queue is emptied; the registered items stay, so a later resume
                // can refill from them.
                guideTaskQueue.mQueue.clear();
            }
            setVisibility(View.GONE);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After release both lists are null, and enqueue and advance then do nothing.
        this.mQueue.release();
    }

    /**
     * Does nothing here; WeatherGuidePage overrides it.
     */
    public void release() {
    }

    public abstract void startAnimation();
}
