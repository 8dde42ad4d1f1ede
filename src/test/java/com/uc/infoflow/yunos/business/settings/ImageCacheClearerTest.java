package com.uc.infoflow.yunos.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageCacheClearerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void clearingEmptiesTheLoadersMemoryAndDiskCaches() throws Exception {
        File cacheDir = folder.newFolder("images");
        ImageLoader loader = ImageLoader.getInstance();
        loader.init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication())
                .diskCache(new UnlimitedDiskCache(cacheDir)).build());
        loader.getDiskCache().save("http://img.example/a.png", new ByteArrayInputStream(new byte[] { 1, 2, 3 }), null);
        loader.getMemoryCache().put("http://img.example/a.png_1x1", Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));

        new ImageCacheClearer().run();

        assertEquals(0, cacheDir.listFiles().length);
        assertNull(loader.getMemoryCache().get("http://img.example/a.png_1x1"));
        loader.destroy();
    }
}
