package com.uc.apollo.default_shell;

/**
 * Stand-in for the second full-screen button's listener: does what the first does.
 */
final class AltFullscreenClickListener extends FullscreenClickListener {
    AltFullscreenClickListener(BottomToolbar toolbar) {
        super(toolbar);
    }
}
