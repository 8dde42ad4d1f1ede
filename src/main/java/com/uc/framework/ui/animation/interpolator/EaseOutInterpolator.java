package com.uc.framework.ui.animation.interpolator;

/** The ease-out curve of ShowInterpolator. */
public class EaseOutInterpolator extends ShowInterpolator {
}
