/*
 * Builds the blurred backdrop of a scene card's title area once the card's image arrives. The
 * loaded bitmap is drawn upside down into a strip the size of the title area, shrunk to an eighth
 * and blurred. The result becomes the background of the card's container, behind its mask view.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.uc.infoflow.yunos.channel.widget.download.image.DrawableChangeListener;
import com.uc.infoflow.yunos.channel.widget.video.StackBlur;
import com.uc.util.BitmapUtil;

final class CardImageCallback implements DrawableChangeListener {
    final SceneCardView card;

    CardImageCallback(SceneCardView card) {
        this.card = card;
    }

    @Override
    public final void onDrawableChanged(Drawable d) {
        new StringBuilder("drawable ").append(d).append(" imageWidth ").append(card.imageView.getWidth())
        .append(" width ").append(card.getWidth()).append(" idx ").append(card.mIndex);

        // A null drawable leaves the current background in place; a non-null one must be a
        // BitmapDrawable or the cast below throws.
        if (d != null) {
            // Mirror the image vertically into the title area, shrink it and blur it
            Bitmap blur = BitmapUtil.createBitmap(card.cardWidth, card.titleAreaHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(blur);

            canvas.clipRect(0, 0, card.cardWidth, card.cardHeight);
            Matrix matrix = new Matrix();
            // Flipping and then shifting down by cardHeight maps y to cardHeight - y: with
            // cardHeight 378 and titleAreaHeight 252, strip row 0 shows image row 378, so the
            // strip holds the image's lower part mirrored.
            matrix.postScale(1, -1f);
            matrix.postTranslate(0, card.cardHeight);
            canvas.concat(matrix);

            canvas.drawBitmap(((BitmapDrawable)d).getBitmap(), null,
                    new Rect(0, 0, card.cardWidth, card.cardHeight), new Paint());

            Bitmap scaled = Bitmap.createScaledBitmap(blur, blur.getWidth() / 8, blur.getHeight() / 8, false);
            blur.recycle();
            blur = StackBlur.blur(scaled, 30);

            Bitmap bitmap2 = blur;
            if (bitmap2 == null || bitmap2.isRecycled()) {
                return;
            }

            card.container.setBackgroundDrawable(new BitmapDrawable(blur));
        }
    }
}
