package com.uc.framework.ui.animation.interpolator;

/** The overshooting curve of OrnamentInterpolator. */
public class CenterScaleInterpolator extends OrnamentInterpolator {
}
