/*
 * Shows an ImageView's image through an ImageLoadController: loads go to the controller, and the
 * controller calls showDrawable back with each state's drawable. Placeholders for INIT, LOADING
 * and ERROR go on the view's background with the image cleared. The loaded bitmap goes into the
 * image slot and fades from alpha 0 to 255 over 200 ms. The background is then removed, at the
 * fade's end or at once when animation is unsupported, unless keepBackground is set.
 */
package com.uc.infoflow.yunos.channel.widget.download.image;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class FadeImageHolder implements ValueAnimator.AnimatorUpdateListener, ImageHolder, DrawableTarget {

    private ValueAnimator fadeAnimator;
    private DrawableShownListener shownListener;
    private DrawableChangeListener changeListener;
    private final ImageLoadController controller;
    /**
     * Read by FadeEndListener and showDrawable; when true the placeholder stays behind the loaded
     * image.
     */
    boolean keepBackground;

    ImageView imageView;

    public FadeImageHolder(ImageView view) {
        this.imageView = view;
        // The controller holds this holder only through a WeakReference and starts in INIT with no
        // url.
        controller = new ImageLoadController(null, this);
        fadeAnimator = new ValueAnimator();
        fadeAnimator.setDuration(200L);
        fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeAnimator.addUpdateListener(this);
        // Animated values are alphas, applied to the current drawable in onAnimationUpdate.
        fadeAnimator.setIntValues(0, 255);
        fadeAnimator.addListener(new FadeEndListener(this));
    }

    @Override
    public final void setShownListener(DrawableShownListener drawableShownListener) {
        shownListener = drawableShownListener;
    }

    @Override
    public final void setChangeListener(DrawableChangeListener drawableChangeListener) {
        changeListener = drawableChangeListener;
    }

    private void applyDrawable(Drawable drawable) {
        // The change listener fires only when the drawable is a different object from the one
        // shown; clearing to null counts too.
        if (!(changeListener == null || drawable == imageView.getDrawable())) {
            changeListener.onDrawableChanged(drawable);
        }
        imageView.setImageDrawable(drawable);
    }

    final void setBackgroundDrawable(Drawable drawable) {
        imageView.setBackgroundDrawable(drawable);
    }

    @Override
    public final void loadUrlDefault(String imageUrl) {
        controller.load(imageUrl, 1);
    }

    @Override
    public final void loadUrl(String imageUrl, int source) {
        controller.load(imageUrl, source);
    }

    @Override
    public final String getUrl() {
        return controller.url;
    }

    @Override
    public final void setImageSize(int width, int height) {
        // Takes effect on the next load, since the controller reads imageSize when load runs.
        controller.imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(width, height);
    }

    @Override
    public final void showDrawable(Drawable drawable) {
        // The controller sets its state to SUCCESS before handing over the bitmap, so the loaded
        // image takes this branch.
        if (controller.state == LoadState.SUCCESS) {
            applyDrawable(drawable);
            if (shownListener != null) {
                shownListener.onDrawableShown(drawable);
            }
            if (fadeAnimator != null && ChannelDrawables.isAnimationSupported()) {
                // end() finishes any fade still running so start() begins again from alpha 0.
                fadeAnimator.end();
                fadeAnimator.start();
            } else if (!keepBackground) {
                setBackgroundDrawable(null);
            }
            return;
        }
        applyDrawable(null);
        setBackgroundDrawable(drawable);
    }

    @Override
    public final void setStateDrawables(StateDrawables dwrs) {
        // Each drawable must be non-null or setStateDrawable throws; each call also redraws the
        // current state's drawable.
        if (dwrs != null) {
            controller.setStateDrawable(LoadState.INIT, dwrs.initialDrawable);
            controller.setStateDrawable(LoadState.LOADING, dwrs.loadingDrawable);
            controller.setStateDrawable(LoadState.ERROR, dwrs.errorDrawable);
        }
    }

    @Override
    public final void setKeepBackground(boolean isKeep) {
        keepBackground = isKeep;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation == fadeAnimator && imageView.getDrawable() != null) {
            imageView.getDrawable().setAlpha(((Integer) animation.getAnimatedValue()).intValue());
        }
    }

    @Override
    public final ImageView getImageView() {
        return imageView;
    }

    @Override
    public final LoadState getLoadState() {
        return controller != null ? controller.state : LoadState.INIT;
    }
}
