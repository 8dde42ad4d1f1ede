package com.uc.framework.ui.animation.interpolator;

/** The ease-out curve of ShowInterpolator, for a released item sliding on to its place. */
public class SlideInterpolator extends ShowInterpolator {
}
