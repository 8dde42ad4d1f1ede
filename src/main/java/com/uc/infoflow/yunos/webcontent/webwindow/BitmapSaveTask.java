/*
 * Writes one bitmap as a JPEG at quality 100 into the image save directory, then reports the path
 * to its ImageSaver. Nothing happens for a null or recycled bitmap or an empty name. Each failing
 * step calls AssertHelper.fail, and the remaining steps still run.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.graphics.Bitmap;

import com.uc.base.system.PathUtil;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.text.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaveTask implements Runnable
{
    final Bitmap     bitmap;
    final String     name;
    final ImageSaver owner;

    public BitmapSaveTask(ImageSaver imageSaver, Bitmap bitmapToSave, String fileName)
    {
        owner  = imageSaver;
        bitmap = bitmapToSave;
        name   = fileName;
    }

    @Override
    public final void run()
    {
        Bitmap bitmap = this.bitmap;

        if (bitmap != null && !bitmap.isRecycled() && !StringUtils.isEmpty(name)) {

            // The name gets a .jpg suffix: the name pic1 gives the save directory followed by
            // pic1.jpg.
            String                path   = PathUtil.getImageSaveDir() + name + ".jpg";
            Bitmap                bmp    = this.bitmap;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

            if (bmp != null)
            {
                File parent = new File(path);

                FileOutputStream out = null;

                try {

                    // Missing parent directories are created first; if that fails, opening the
                    // stream throws and out stays null, so no notification follows.
                    if (!parent.getParentFile().exists()) {
                    	
                        parent.getParentFile().mkdirs();
                    }
                    out = new FileOutputStream(parent);
                }
                catch (Throwable t) { AssertHelper.fail(); }

                if (out != null)
                {
                    try      { bmp.compress(format, 100, out); }
                    catch (Throwable t) { AssertHelper.fail(); }

                    // Flush and close each have their own try, so a failed flush still lets the
                    // stream close.
                    try      { out.flush(); }
                    catch (IOException e) { AssertHelper.fail(); }

                    try      { out.close(); }
                    catch (Throwable t) { AssertHelper.fail(); }

                    // Posted once the file was opened, whatever the outcome of the write.
                    owner.onImageSaved(path);
                }
            }
        }
    }
}
