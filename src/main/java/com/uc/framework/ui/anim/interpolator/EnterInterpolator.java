package com.uc.framework.ui.anim.interpolator;

import com.uc.framework.ui.animation.interpolator.ShowInterpolator;

/** The ease-out curve of ShowInterpolator, for views coming in. */
public class EnterInterpolator extends ShowInterpolator {
}
