package com.uc.framework.ui.anim.interpolator;

import com.uc.framework.ui.animation.interpolator.HideInterpolator;

/** The ease-in curve of HideInterpolator, for views going out. */
public class ExitInterpolator extends HideInterpolator {
}
