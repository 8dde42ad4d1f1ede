/*
 * Copies a bitmap into horizontal strips and draws them stacked, so the whole image appears at its
 * own size. Intrinsic size is the source's; alpha and colour filters are ignored and it reports
 * itself as opaque. Tiles are created in the constructor and freed only by recycleTiles, which the
 * owner calls.
 */
package com.uc.infoflow.yunos.business.picview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.uc.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * TiledBitmapDrawable splits the bitmap into RGB_565 tiles of 1024 rows
 * and draws each tile separately.
 */
public final class TiledBitmapDrawable extends Drawable {

    /**
     * The source bitmap is kept, but draw uses only the tiles.
     */
    Bitmap bitmap;
    private List tiles = new ArrayList();
    private int width;
    private int height;
    private int tileCount;
    private int tileHeight;

    /**
     * Construct tile bitmap.
     */
    public TiledBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        tileHeight = 1024;
        // Ceiling division. Example: a height of 2500 gives 3 tiles, and the last one is 452 rows.
        tileCount = (height + tileHeight - 1) / tileHeight;
        // One buffer sized for a full tile is reused for every tile. Example: a width of 1000
        // needs 1,024,000 ints.
        int[] pixels = new int[width * tileHeight];
        for (int i = 0; i < tileCount; i++) {
            int theTileHeight = 0;
            // Every tile but the last is 1024 rows, and the last takes what remains. Example: a
            // height of exactly 2048 gives two tiles of 1024.
            if ((i + 1) * tileHeight < height) {
                theTileHeight = tileHeight;
            } else {
                theTileHeight = height - (tileHeight * i);
            }
            // RGB_565 has no alpha channel, which is why getOpacity reports OPAQUE.
            Bitmap tile = BitmapUtil.createBitmap(width, theTileHeight, Bitmap.Config.RGB_565);
            if (tile != null) {
                bitmap.getPixels(pixels, 0, width, 0, i * tileHeight, width, theTileHeight);
                tile.setPixels(pixels, 0, width, 0, 0, width, theTileHeight);
                tiles.add(tile);
            } else {
                // Tiles already made are recycled before the failure is thrown as an unchecked
                // exception, so the constructor does not complete.
                recycleTiles();
                throw rethrow(new Exception("Get null native bitmap !"));
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        for (int i = 0; i < tileCount; i++) {
            // Each tile is drawn unscaled at y = 1024 * i with no Paint.
            canvas.drawBitmap((Bitmap) tiles.get(i), 0, tileHeight * i, null);
        }
    }

    @Override
    public final void setAlpha(int alpha) {}

    @Override
    public final void setColorFilter(ColorFilter cf) {}

    @Override
    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public final int getIntrinsicHeight() {
        return height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return width;
    }

    public final void recycleTiles() {
        for (Object obj : tiles) {
            if (obj != null) {
                ((Bitmap) obj).recycle();
            }
        }
    }

    // Throws the given checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
