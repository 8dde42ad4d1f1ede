package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * Layer behind a video cover that shows the cover blurred. The source is kept in sourceDrawable;
 * only a bitmap source is blurred, scaled down to an eighth first.
 */
final class BlurBackgroundLayout extends FrameLayout {
    Drawable sourceDrawable;

    BlurBackgroundLayout(Context context) {
        super(context);
    }

    final void setSourceDrawable(Drawable drawable) {
        sourceDrawable = drawable;
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            setBackgroundDrawable(null);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), false);
        setBackgroundDrawable(new BitmapDrawable(getResources(), StackBlur.blur(small, 8)));
    }
}
