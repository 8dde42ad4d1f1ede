package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The back of the user's card: a picture behind it (none until one is set). A tap on the card
 * asks to change the nickname.
 */
public final class UserInfoLayer extends FrameLayout implements View.OnClickListener {
    public UserInfoListener listener;
    public Bitmap backgroundBitmap;
    public final ImageView backgroundImageView;

    public UserInfoLayer(Context context) {
        super(context);
        backgroundImageView = new ImageView(context);
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImageView.setVisibility(GONE);
        addView(backgroundImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            listener.onModifyNickname();
        }
    }
}
