package com.uc.framework.ui.image.view;

import android.content.Context;

/** A card's picture; with followTheme false it is shown as loaded, without the theme's filter. */
public class CardImageView extends AsyncImageView {
    public CardImageView(Context context, boolean followTheme) {
        super(context);
        this.followTheme = followTheme;
    }
}
