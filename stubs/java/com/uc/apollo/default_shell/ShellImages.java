/*
 * Each image is an ARGB bitmap of the given size, drawn in white unless the shape sets a colour,
 * then compressed to PNG bytes and recycled. The shape number picks the figure, and strokes are a
 * twelfth of the width. DrawableLoader caches decoded bitmaps by array identity, and LockImages
 * reuses these same arrays.
 */
package com.uc.apollo.default_shell;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the player shell's built-in images, as PNG data. The shell's own artwork cannot be
 * had, so plain shapes are drawn once, when the class loads.
 */
final class ShellImages {
    static final byte[] PLAY = draw(48, 48, 0);
    static final byte[] PAUSE = draw(48, 48, 1);
    static final byte[] FULLSCREEN = draw(48, 48, 2);
    static final byte[] ALT_FULLSCREEN = draw(48, 48, 3);
    static final byte[] SEEKBAR_BACKGROUND = draw(16, 6, 4);
    static final byte[] SEEKBAR_SECONDARY_PROGRESS = draw(16, 6, 5);
    static final byte[] SEEKBAR_PROGRESS = draw(16, 6, 6);
    static final byte[] SEEKBAR_THUMB = draw(24, 24, 7);
    static final byte[] STATE_DEFAULT_ICON = draw(32, 32, 8);
    static final byte[] STATE_ACTIVE_ICON = draw(32, 32, 9);
    static final byte[] STATE_INACTIVE_ICON = draw(32, 32, 10);
    static final byte[] BACK = draw(48, 48, 11);
    static final byte[] LOCKED = draw(48, 48, 12);
    static final byte[] UNLOCKED = draw(48, 48, 13);

    private ShellImages() {
    }

    private static byte[] draw(int w, int h, int shape) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(w / 12f);
        Path path = new Path();
        switch (shape) {
            case 0: // play: a triangle pointing right
                path.moveTo(w * 0.3f, h * 0.2f);
                path.lineTo(w * 0.8f, h * 0.5f);
                path.lineTo(w * 0.3f, h * 0.8f);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case 1: // pause: two bars
                canvas.drawRect(w * 0.25f, h * 0.2f, w * 0.42f, h * 0.8f, paint);
                canvas.drawRect(w * 0.58f, h * 0.2f, w * 0.75f, h * 0.8f, paint);
                break;
            case 2: // full screen: an open frame
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                float inset = shape == 2 ? 0.2f : 0.3f;
                canvas.drawRect(w * inset, h * inset, w * (1 - inset), h * (1 - inset), paint);
                break;
            case 4: // seek bar track, buffered part, played part
            case 5:
            case 6:
                canvas.drawColor(shape == 4 ? 0xff4c4c4c : shape == 5 ? 0xff8c8c8c : 0xffff8a00);
                break;
            case 7: // seek bar thumb
            case 8: // state icons: default, active, inactive
            case 9:
            case 10:
                paint.setColor(shape == 9 ? 0xffff8a00 : shape == 10 ? 0xff8c8c8c : 0xffffffff);
                canvas.drawCircle(w / 2f, h / 2f, w * 0.4f, paint);
                break;
            case 11: // back: a chevron pointing left
                paint.setStyle(Paint.Style.STROKE);
                path.moveTo(w * 0.6f, h * 0.2f);
                path.lineTo(w * 0.3f, h * 0.5f);
                path.lineTo(w * 0.6f, h * 0.8f);
                canvas.drawPath(path, paint);
                break;
            default: // padlock, shut or open
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(new RectF(w * 0.3f, h * (shape == 12 ? 0.15f : 0.05f), w * 0.7f, h * (shape == 12 ? 0.6f : 0.5f)), 180, 180, false, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(w * 0.22f, h * 0.45f, w * 0.78f, h * 0.85f, paint);
                break;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
