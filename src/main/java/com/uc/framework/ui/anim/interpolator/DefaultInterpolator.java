package com.uc.framework.ui.anim.interpolator;

import com.uc.framework.ui.animation.interpolator.EaseInterpolator;

/** The ease-in-out curve of EaseInterpolator. */
public class DefaultInterpolator extends EaseInterpolator {
}
