package com.uc.apollo.default_shell;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Stand-in for the player shell's buffering indicator: a spinning progress bar.
 */
final class LoadingView extends ProgressBar {
    LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
