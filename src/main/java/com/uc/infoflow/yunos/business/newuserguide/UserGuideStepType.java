/*
 * Int constants for the two guide step types, 1 and 2, with a private array of both.
 */
package com.uc.infoflow.yunos.business.newuserguide;

public final class UserGuideStepType {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    private static final int[] VALUES = {TYPE_FIRST, TYPE_SECOND};

    protected UserGuideStepType() {
    }
}
