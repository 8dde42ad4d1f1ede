/*
 * Animates the switch from a LoginWindow to a LoginPanel. start() adds a half-black mask and a
 * plain sliding panel to the target window's overlay layer, collects the login form's views into
 * row and layer lists, and gives them hardware layers. The create methods build animators over
 * those views, so a subclass must call start() and set reverse before building them, then play
 * them in animatorSet with this object as listener. onAnimationEnd drops the hardware layers and
 * resets the button, the panel and the form rows to their resting state.
 */
package com.uc.infoflow.yunos.business.login2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.WindowTransition;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.animation.interpolator.EaseOutInterpolator;
import com.uc.framework.ui.animation.interpolator.HideInterpolator;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractUserViewAnimator extends WindowTransition implements Animator.AnimatorListener {
    protected static final float animationScale = ResourceUtil.getDimension(R.dimen.unlogin_user_view_animation_size) / ResourceUtil.getDimension(R.dimen.unlogin_user_view_size);
    /**
     * Slide distance in pixels for the first form items: 100dp plus a fifth of the screen width,
     * e.g. 300 + 216 = 516 at density 3 on a 1080 px screen.
     */
    protected static final int baseDelay = (int) (ResourceUtil.dpToPx(100.0f) + (DeviceUtil.screenWidth * 0.2d));
    /**
     * Extra slide distance per later row, 50dp in pixels.
     */
    protected static final int staggerDelay = ResourceUtil.dpToPx(50.0f);
    /**
     * Hiding direction flag; the update listeners invert their fraction when it is set.
     */
    protected boolean reverse;
    protected View panelView;
    protected FrameLayout maskView = null;
    protected View actionButton = null;
    protected View backgroundView = null;
    protected ViewGroup container = null;
    protected View bottomView = null;
    /**
     * Form rows that onAnimationEnd resets one by one, skipping null entries.
     */
    protected List leftViews = null;
    protected List rightViews = null;
    protected ImageView imageView = null;
    protected List layerViews = null;
    protected AnimatorSet animatorSet = null;
    /**
     * Set by a subclass's onAnimationCancel so its end handler can tell a cancelled run from a
     * finished one.
     */
    protected boolean cancelled = false;

    @Override
    public final boolean canHandle() {
        // Only LoginWindow to LoginPanel is handled, which keeps the casts in start() valid.
        return this.fromWindow instanceof LoginWindow ? this.toWindow instanceof LoginPanel : false;
    }

    @Override // com.uc.framework.WindowTransition
    public void start() {
        LoginWindow window = (LoginWindow) this.fromWindow;
        LoginPanel panel = (LoginPanel) this.toWindow;
        this.maskView = new FrameLayout(AppContextHolder.mContext);
        this.maskView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        maskParams.gravity = Gravity.CENTER;
        this.toWindow.overlayLayer.addView(this.maskView, maskParams);
        this.maskView.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_50_black"));
        // The panel starts invisible and a fifth of the screen height low, e.g. 384 px on a 1920
        // px screen, which is where the showing slide begins.
        this.panelView = new FrameLayout(AppContextHolder.mContext);
        this.panelView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        panelParams.gravity = Gravity.CENTER;
        this.toWindow.overlayLayer.addView(this.panelView, panelParams);
        this.panelView.setTranslationY((float) (DeviceUtil.screenHeight * 0.2d));
        this.panelView.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_background_color"));
        this.layerViews = new ArrayList();
        this.actionButton = panel.contentView.loginButton;
        LoginFormView innerLayout = window.content.formView;
        this.backgroundView = window.content.backgroundView;
        this.container = window.content.itemContainer;
        this.bottomView = window.content.bottomView;
        this.leftViews = new ArrayList();
        this.leftViews.add(innerLayout.phoneInput);
        this.leftViews.add(innerLayout.phoneDivider);
        this.leftViews.add(innerLayout.codeInput);
        this.rightViews = new ArrayList();
        this.rightViews.add(innerLayout.codeDivider);
        this.rightViews.add(innerLayout.sendCodeButton);
        innerLayout.phoneInput.clearFocus();
        LoginContentView content = window.content;
        this.imageView = content.formView == null ? null : content.formView.iconView;
        this.layerViews.add(this.actionButton);
        this.layerViews.add(this.panelView);
        this.layerViews.add(this.maskView);
        this.layerViews.add(this.backgroundView);
        this.layerViews.add(this.container);
        this.layerViews.add(this.bottomView);
        this.layerViews.add(this.imageView);
        this.layerViews.addAll(this.leftViews);
        this.layerViews.addAll(this.rightViews);
        // Every entry is dereferenced, so imageView and each form view must be non-null here.
        for (View view : (List<View>) this.layerViews) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * A null view gets a bare animator with no listener, so it still fits in the set but moves
     * nothing.
     */
    private ValueAnimator createItemAnimator(View view, int startDelay) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        if (view != null) {
            animator.setInterpolator(new EaseOutInterpolator());
            // reverse is read now, not per frame, so it must be set before this call: 300 ms when
            // hiding, 700 ms when showing.
            if (!this.reverse) {
                animator.setDuration(700L);
                animator.setInterpolator(new EaseOutInterpolator());
            } else {
                animator.setInterpolator(new HideInterpolator());
                animator.setDuration(300L);
            }
            // startDelay becomes the listener's distance, the vertical pixel offset the view
            // slides over.
            animator.addUpdateListener(new FadeTranslateUpdateListener(this, view, startDelay));
        }
        return animator;
    }

    /**
     * Takes its own reverse argument, not the field: hiding slides the panel down by 20% of screen
     * height in 300 ms, showing slides it back up in 400 ms.
     */
    public final ValueAnimator createPanelAnimator(boolean reverse) {
        ObjectAnimator animator;
        if (reverse) {
            animator = ObjectAnimator.ofFloat(this.panelView, "TranslationY", 0.0f, (float) (DeviceUtil.screenHeight * 0.2d));
            animator.addListener(new ShowHideListener(this));
            animator.setDuration(300L);
            animator.setInterpolator(new HideInterpolator());
        } else {
            animator = ObjectAnimator.ofFloat(this.panelView, "TranslationY", (float) (DeviceUtil.screenHeight * 0.2d), 0.0f);
            this.panelView.setAlpha(1.0f);
            animator.addListener(new ShowOnStartListener(this));
            animator.setDuration(400L);
            animator.setInterpolator(new EaseOutInterpolator());
        }
        return animator;
    }

    /**
     * Hiding fades 1 to 0 in 300 ms and ends GONE; showing fades 0 to 1 in 400 ms and makes the
     * view visible at start, since start() leaves it invisible.
     */
    protected final ValueAnimator createFadeAnimator(View view, boolean reverse) {
        ObjectAnimator animator;
        if (reverse) {
            animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
            animator.setDuration(300L);
            animator.addListener(new FadeOutListener(this, view));
            animator.setInterpolator(new HideInterpolator());
        } else {
            animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
            animator.setDuration(400L);
            animator.addListener(new FadeInListener(this, view));
            animator.setInterpolator(new EaseOutInterpolator());
        }
        return animator;
    }

    /**
     * A null background yields a 0 to 1 animator with default timing that changes nothing.
     */
    protected final ValueAnimator createBackgroundAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        if (this.backgroundView != null) {
            animator.setDuration(400);
            animator.addUpdateListener(new AlphaUpdateListener(this));
        }
        return animator;
    }

    /**
     * Cancelling a running set first runs its listeners' cancel and end callbacks, restoring the
     * views before the base transition cancels.
     */
    public final void cancel() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        super.cancel();
    }

    /**
     * Lower rows slide farther: with 516 and 150, the icon moves 516 px, the left views 666, and
     * the right views, bottom view and container 816.
     */
    protected final Animator createItemsAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        List animators = new ArrayList();
        animators.add(createItemAnimator(this.imageView, baseDelay));
        Iterator leftIterator = this.leftViews.iterator();
        while (leftIterator.hasNext()) {
            animators.add(createItemAnimator((View) leftIterator.next(), baseDelay + staggerDelay));
        }
        Iterator rightIterator = this.rightViews.iterator();
        while (rightIterator.hasNext()) {
            animators.add(createItemAnimator((View) rightIterator.next(), baseDelay + (staggerDelay * 2)));
        }
        animators.add(createItemAnimator(this.bottomView, baseDelay + (staggerDelay * 2)));
        // The animators join the set only when container is non-null; otherwise the returned set
        // has no children.
        if (this.container != null) {
            animators.add(createItemAnimator(this.container, baseDelay + (staggerDelay * 2)));
            if (animators.size() > 0) {
                AnimatorSet.Builder builder = animatorSet.play((Animator) animators.get(0));
                for (int i = 1; i < animators.size(); i++) {
                    builder.with((Animator) animators.get(i));
                }
            }
        }
        return animatorSet;
    }

    protected final ValueAnimator createScaleAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(500);
        animator.addUpdateListener(new ScaleUpdateListener(this));
        return animator;
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        this.actionButton.setEnabled(false);
    }

    /**
     * Runs after a normal end and after a cancel alike, putting back layer types, button scale and
     * enabled state, and panel offset and visibility.
     */
    public void onAnimationEnd(Animator animator) {
        for (View view : (List<View>) this.layerViews) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        this.actionButton.setEnabled(true);
        this.actionButton.setScaleX(1.0f);
        this.actionButton.setScaleY(1.0f);
        this.panelView.setTranslationY(0.0f);
        this.panelView.setVisibility(View.INVISIBLE);
        this.maskView.setVisibility(View.INVISIBLE);
        // container and bottomView must be non-null here; only container's children, not container
        // itself, are reset.
        int N = this.container.getChildCount();
        for (int i = 0; i < N; i++) {
            View child = this.container.getChildAt(i);
            child.setAlpha(1.0f);
            child.setTranslationY(0.0f);
        }
        this.bottomView.setAlpha(1.0f);
        this.bottomView.setTranslationY(0.0f);
        for (View leftView : (List<View>) this.leftViews) {
            if (leftView != null) {
                leftView.setAlpha(1.0f);
                leftView.setTranslationY(0.0f);
            }
        }
        for (View rightView : (List<View>) this.rightViews) {
            if (rightView != null) {
                rightView.setAlpha(1.0f);
                rightView.setTranslationY(0.0f);
            }
        }
    }
}
