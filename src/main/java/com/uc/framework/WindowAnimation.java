package com.uc.framework;

/**
 * How a window animates when it is pushed or popped.
 */
public final class WindowAnimation {
    public static final int PUSH_IN = 1;
    public static final int POP_OUT = 2;
    public static final int DEFAULT_EXIT = 3;
    public static final int RETURN_TO_ORIGIN = 4;

    private WindowAnimation() {
    }
}
