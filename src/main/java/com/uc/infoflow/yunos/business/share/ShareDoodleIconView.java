/*
 * A theme-aware image view for the doodle icon that keeps a reference to the button that created
 * it.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;

import com.uc.framework.auto.theme.ThemeImageView;

final class ShareDoodleIconView extends ThemeImageView {
    final ShareDoodleButton owner;

    ShareDoodleIconView(ShareDoodleButton sharedoodlebutton, Context context) {
        super(context);
        owner = sharedoodlebutton;
    }
}
