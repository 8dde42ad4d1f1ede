package com.uc.framework.slide;

/**
 * No slide in progress.
 */
public final class NormalSlideMode extends SlideMode {
}
