package com.uc.infoflow.yunos.webcontent.webwindow;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.a_2;

import java.io.File;

/**
 * Loader callback for the fallback download. Only the file-delivered callback does any work.
 */
final class ImageSaveListener implements com.d.a.b.a.e
{
    final ImageSaver owner;

    ImageSaveListener(ImageSaver imageSaver)
    {
        owner = imageSaver;
    }

    @Override
    public final void a(View view) {}
    @Override
    public final void I(int i) {}

    @Override
    public final void b(String s, File file)
    {
        String path = ImageSaver.getSavePath(s);

        // The file is moved to the same path getSavePath gives the cache route, so both routes
        // name the file the same way.
        if (file.exists()) file.renameTo(new File(path));
        owner.onImageSaved(path);
    }

    @Override
    public final void dc() {}

    @Override
    public final void a(String imageUri, View view, a_2 imageLoadingFailReason) {}
    @Override
    public final void a(String imageUri, View view, Bitmap bitmap) {}
}
