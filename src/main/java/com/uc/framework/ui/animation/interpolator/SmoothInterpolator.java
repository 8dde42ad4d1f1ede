package com.uc.framework.ui.animation.interpolator;

/** The ease-in-out curve of EaseInterpolator. */
public class SmoothInterpolator extends EaseInterpolator {
}
