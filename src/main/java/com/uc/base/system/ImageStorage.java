package com.uc.base.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as JPEG files: shared images go to a temporary folder in the cache, saved
 * images to the picture folder.
 */
public final class ImageStorage {
    public static String getTempDir() {
        return AppContextHolder.getApplicationContext().getCacheDir().getAbsolutePath() + "/share_temp/";
    }

    /**
     * The file path, or null when the bitmap could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, boolean toPictures) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File dir = new File(toPictures ? PathUtil.getImageSaveDir() : getTempDir());
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * What the view shows, as a bitmap of its size; null for a view not laid out.
     */
    public static Bitmap captureBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
