package com.uc.apollo.default_shell;

/**
 * Stand-in for the player shell's lock button images.
 */
final class LockImages {
    static final byte[] LOCKED = ShellImages.LOCKED;
    static final byte[] UNLOCKED = ShellImages.UNLOCKED;

    private LockImages() {
    }
}
