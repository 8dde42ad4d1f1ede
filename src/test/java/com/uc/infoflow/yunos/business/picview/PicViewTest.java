/*
 * Tests the picture gallery. A TabPager fed by PicViewAdapter loads three PNGs from a local server
 * into PicViewTab pages, and its current tab can be moved. A PicImageView fits a bitmap to the
 * page width, centres it vertically and clamps pinch zoom between the fitted width and five bitmap
 * pixels per screen pixel. AppContextHolder, ThemeManager and ImageCache are initialised before
 * any view is built.
 */
package com.uc.infoflow.yunos.business.picview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.picview.gallery.ImageItem;
import com.uc.infoflow.yunos.business.picview.gallery.PicViewAdapter;
import com.uc.infoflow.yunos.channel.style.ImageCache;
import com.uc.stubs.feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PicViewTest {

    /**
     * Images arrive off the main thread, so this polls up to 500 times, sleeping 10 ms and
     * draining the main looper each time; after about five seconds with no bitmap it fails naming
     * the page.
     */
    private static PicViewTab page(TabPager pager, int index) throws Exception {
        for (int i = 0; i < 500; i++) {
            View view = pager.getTabView(index);
            if (view instanceof PicViewTab && ((PicViewTab) view).getBitmap() != null) {
                return (PicViewTab) view;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("page " + index + " has no picture");
    }

    @Test
    public void thePicturesOfAGalleryArePagedThroughAndZoomedWithinTheirLimits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        ImageCache.init();
        File dir = Files.createTempDirectory("pics").toFile();
        // Writes pictures 40, 80 and 120 px wide and 30 px high, so each page has its own image to
        // load.
        for (int i = 1; i <= 3; i++) {
            ImageIO.write(new BufferedImage(40 * i, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "p" + i + ".png"));
        }
        FeedServer server = FeedServer.start(0, dir);
        try {
            List items = new ArrayList();
            for (int i = 1; i <= 3; i++) {
                ImageItem item = new ImageItem();
                item.url = server.getUrl("images.example") + "p" + i + ".png";
                items.add(item);
            }
            final List<Integer> actions = new ArrayList<Integer>();
            ActionListener host = new ActionListener() {
                @Override
                public boolean handleAction(int what, EventBundle args, EventBundle out) {
                    actions.add(what);
                    return true;
                }
            };
            TabPager pager = new TabPager(app);
            PicViewAdapter pictures = new PicViewAdapter(app, host, items);
            pager.setAdapter(pictures);
            // Gives the pager a fixed 1080 x 1920 size before its tab views are asked for.
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);

            assertNotNull(page(pager, 0).getBitmap());
            pager.setCurrentTab(1, false);
            // Laid out again after the unanimated switch so that the new current tab gets its
            // view.
            pager.layout(0, 0, 1080, 1920);
            PicViewTab second = page(pager, 1);
            assertEquals(1, pager.getCurrentTab());
            assertTrue(pictures.isRelatedPage(3));

            // An 800 x 300 picture on a 1080 x 1920 page.
            second.setImage(new PicViewBitmapTab(Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888), "p2"));
            PicImageView picture = second.imageView;
            picture.layout(0, 0, 1080, 1920);
            picture.update();
            RectF fitted = picture.getDisplayRect();
            assertEquals(1080f, fitted.width(), 1f);
            // Centred: 300 px at 1080/800 is 405 px high in a 1920 px page.
            assertEquals((1920 - 405) / 2, picture.mTopOffset);
            // Scaling by 2 around the page centre doubles the fitted 1080 px width to 2160.
            picture.onScale(2f, 540, 960);
            assertEquals(2160f, picture.getDisplayRect().width(), 1f);
            // No further than five bitmap pixels a screen pixel, no smaller than the page width.
            picture.onScale(100f, 540, 960);
            // A factor of 100 would give 108000 px, so the width stops at 800 x 5 = 4000.
            assertEquals(800 * 5f, picture.getDisplayRect().width(), 1f);
            picture.onScale(0.001f, 540, 960);
            // A factor of 0.001 would shrink below the page, so the width returns to the fitted
            // 1080.
            assertEquals(1080f, picture.getDisplayRect().width(), 1f);
            assertNotNull(picture.getDrawable());

            // A tap on the picture reaches the ActionListener given to the adapter; only the
            // latest action id is checked.
            picture.performClick();
            assertEquals(Integer.valueOf(292), actions.get(actions.size() - 1));
        } finally {
            // Stopped in finally, so the server also goes away when an assertion fails.
            server.stop();
        }
    }
}
