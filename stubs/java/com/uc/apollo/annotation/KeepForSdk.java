package com.uc.apollo.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the media player SDK's mark on what its shrinker must keep.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepForSdk {
}
