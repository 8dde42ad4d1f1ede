package com.uc.infoflow.yunos.business.weather.view;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.uc.framework.ui.widget.redraw.TranslatedView;

import java.util.ArrayList;
import java.util.List;

/**
 * One animated weather picture (sky, clouds, rain...). Subclasses build their bitmaps and
 * animators in initLayer (or initialize), which the constructor runs; start runs the animators.
 * A layer may be painted by a TranslatedView instead of being laid out itself, so each redraw is
 * passed on to that view.
 */
public class WeatherLayer extends View {
    /** The animators of this layer; animators and mAnimators are the same list. */
    protected List mAnimators = new ArrayList();
    protected List animators = mAnimators;
    protected boolean mIsAnimating;
    /** How far above the layer's top the centre of the sky pictures lies, in pixels. */
    protected int mCenterOffsetY;
    protected int verticalOffset;
    /** When set, how far above the layer's top the centre lies, in place of a quarter of its height. */
    protected int topOffset;
    /** The view that paints this layer, when it is not laid out itself. */
    public TranslatedView backgroundView;

    public WeatherLayer(Context context) {
        super(context);
        initLayer();
    }

    protected void initLayer() {
        initialize();
    }

    protected void initialize() {
    }

    /** Sets the offset of the sky's centre: topOffset, else a quarter of the layer's height above the top. */
    protected void prepareLayer() {
        mCenterOffsetY = topOffset > 0 ? topOffset : getHeight() / 4;
        verticalOffset = mCenterOffsetY;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepareLayer();
    }

    public void start() {
        for (Object animator : mAnimators) {
            ((Animator) animator).start();
        }
        mIsAnimating = true;
        invalidate();
    }

    public void onStart() {
        if (!mIsAnimating) {
            start();
        }
    }

    public void onStop() {
        cancelAnimations();
    }

    public void cancelAnimations() {
        for (Object animator : mAnimators) {
            ((Animator) animator).cancel();
        }
        mIsAnimating = false;
    }

    public void recycle() {
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (backgroundView != null) {
            backgroundView.redraw();
        }
    }
}
