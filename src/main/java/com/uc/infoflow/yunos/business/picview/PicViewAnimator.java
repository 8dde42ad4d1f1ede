/*
 * Animates the switch between an info-flow web window and the picture panel, in the direction set
 * by `entering`. startTransition zooms the current picture tab out of its on-screen source
 * rectangle when it can. Entering needs a cached thumbnail it can load; leaving needs a cached
 * response stream; both need a source rectangle of nonzero width. In that case five 400 ms
 * animators run together: slide, scale X, scale Y, clip/alpha and title bar. Otherwise it falls
 * back to a 400 ms alpha fade. Either path ends in onTransitionEnd, which posts a ClipResetTask.
 * clipRect is shared with ClipUpdateListener, which changes it on every frame.
 */
package com.uc.infoflow.yunos.business.picview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.IOUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.WindowTransition;
import com.uc.framework.ui.animation.interpolator.TransitionInterpolator;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.picview.gallery.PicItemInfo;
import com.uc.infoflow.yunos.business.picview.gallery.PictureViewPanel;
import com.uc.infoflow.yunos.webcontent.ResourceCacheHelper;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.util.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * PicViewAnimator is the animator for the transition of moving from the webwindow to PicViewWindow.
 */
public final class PicViewAnimator extends WindowTransition {

    /**
     * Fixed at construction; createAnimator and the clip animator use it to choose which end each
     * animation starts from.
     */
    private boolean entering;
    /**
     * Built lazily by updateClipBounds(true) and then changed in place by ClipUpdateListener.
     */
    Rect clipRect;

    public PicViewAnimator(boolean entering) {
        this.entering = entering;
    }

    @Override
    public final void startTransition() {
        // The cast assumes toWindow is a PictureViewPanel, which is the case isApplicable checks
        // for.
        PictureViewPanel panel = (PictureViewPanel) toWindow;
        PicItemInfo info = panel.tabInfo;
        TabPager pager = panel.tabs;
        // When the current tab is not a PicViewTab, this method starts no animation and reaches no
        // end listener.
        if (pager.getCurrentTabView() instanceof PicViewTab) {
            PicViewTab tab = (PicViewTab) pager.getCurrentTabView();
            boolean rel;
            if (entering) {
                // loadThumbnail is evaluated first, so the tab gets its picture even when the
                // rectangle width then turns out to be 0.
                rel = loadThumbnail(info, tab) && (info.rect.width() != 0);
            } else {
                ResourceCacheHelper.getInstance();
                // Leaving only checks that a cached stream exists for the url. The stream is
                // closed right after, without being read.
                InputStream is = ResourceCacheHelper.getResponseStream(info.url);
                rel = (is != null)
                        && (info.rect.width() != 0);
                IOUtil.closeQuietly(is);
            }
            if (rel) {
                // The source rectangle is stored in density-independent units, so it is multiplied
                // by density to get pixels.
                float iw = (info.rect.width()) * DeviceUtil.density;
                // ih is the vertical centre of the source image in pixels, and oh is half the
                // screen height. Example: top 100, height 200 and density 2 give ih 400. A 1280 px
                // screen gives oh 640, so slideAnimator starts at an offset of -240.
                float ih = (info.rect.top + (info.rect.height() / 2)) * DeviceUtil.density;
                float oh = (DensityUtil.getScreenHeight(AppContextHolder.mContext) / 2);
                // Start scale for the tab. Example: a 180-unit wide source at density 2 is 360 px;
                // on a 1080 px wide screen that gives about 0.333.
                float iSc = iw / DeviceUtil.screenWidth;

                AnimatorSet aSet = new AnimatorSet();
                ObjectAnimator slideAnimator = createAnimator(tab, "TranslationY", -(oh - ih), 0);
                slideAnimator.setInterpolator(new TransitionInterpolator());
                slideAnimator.setDuration(400);
                // Only slideAnimator carries the end listener. All five animators last 400 ms, so its end
                // marks the end of the transition.
                slideAnimator.addListener(new SlideEndListener(PicViewAnimator.this)); //结束时调用

                ObjectAnimator scaleXAnimator = createAnimator(tab, "scaleX", iSc, 1);
                scaleXAnimator.setInterpolator(new TransitionInterpolator());
                scaleXAnimator.setDuration(400);
                ObjectAnimator scaleYAnimator = createAnimator(tab, "scaleY", iSc, 1);
                scaleYAnimator.setInterpolator(new TransitionInterpolator());
                scaleYAnimator.setDuration(400);
                ValueAnimator clipAnimator;
                // clipAnimator is not built through createAnimator, so its direction is chosen here. It
                // drives the background alpha and the clip.
                if (entering) {
                    // Entering runs 0 to 1: the background becomes opaque and the clip opens to
                    // full height. Leaving runs the reverse.
                    clipAnimator = ValueAnimator.ofFloat(0, 1);
                } else {
                    clipAnimator = ValueAnimator.ofFloat(1, 0);
                }
                clipAnimator.addUpdateListener(new ClipUpdateListener(PicViewAnimator.this, panel));
                clipAnimator.setDuration(400);
                // The title bar slides in from one title bar height above its resting place.
                ObjectAnimator titleBarAnimator = createAnimator(panel.titleBar, "TranslationY",
                        -(int) ResourceUtil.getDimension(R.dimen.titlebar_height), 0);
                titleBarAnimator.setDuration(400);
                aSet.playTogether(slideAnimator, clipAnimator, scaleXAnimator, scaleYAnimator, titleBarAnimator);
                aSet.start();
                // Builds clipRect if it is missing and applies it to the pager as the animations
                // begin.
                updateClipBounds(true);
            } else {
                // Fallback when no zoom is possible. Because createAnimator swaps the ends,
                // leaving fades 1 to 0.
                ObjectAnimator fadeAnimator = createAnimator(toWindow, "alpha", 0, 1);
                fadeAnimator.setDuration(400);
                fadeAnimator.addListener(new FadeEndListener(PicViewAnimator.this));
                fadeAnimator.start();
            }
        }
    }

    /**
     * Reads the cached bytes for info.url, decodes them, shows the tab and gives it a
     * PicViewBitmapTab. It returns true once bytes were read and handed over, and false when no
     * bytes came back or an IOException was thrown.
     */
    private static boolean loadThumbnail(PicItemInfo info, PicViewTab tab) {
        boolean suc = false;
        ResourceCacheHelper.getInstance();
        InputStream is = ResourceCacheHelper.getResponseStream(info.url);
        try {
            byte[] data = IOUtil.readBytes(is);
            if (data != null) {
                Bitmap bitmap = BitmapUtil.createBitmap(data);
                tab.setVisibility(View.VISIBLE);
                tab.setPicture(new PicViewBitmapTab(bitmap, info.url));
                suc = true;
            }
        } catch (IOException ex) {
            suc = false;
        } finally {
            // The stream is closed on every path, including after an exception.
            IOUtil.closeQuietly(is);
        }

        return suc;
    }

    /**
     * Entering animates from fromValue to toValue; leaving swaps the two. One set of values
     * therefore describes both directions. Example: a scale of 0.33 to 1 when entering becomes 1
     * to 0.33 when leaving.
     */
    private ObjectAnimator createAnimator(Object target, String propertyName, float fromValue, float toValue) {
        if (entering) {
            return ObjectAnimator.ofFloat(target, propertyName, new float[] { fromValue, toValue });
        } else {
            return ObjectAnimator.ofFloat(target, propertyName, new float[] { toValue, fromValue });
        }
    }

    @Override
    public final boolean isApplicable() {
        // The transition applies only from an InfoFlowWebWindow to a PictureViewPanel.
        return (toWindow instanceof PictureViewPanel) && (fromWindow instanceof InfoFlowWebWindow);
    }

    @Override
    protected final void onTransitionEnd() {
        super.onTransitionEnd();
        // The clip is removed by a ClipResetTask handed to TaskScheduler, not here inline.
        TaskScheduler.post(2, new ClipResetTask(PicViewAnimator.this));
    }

    /**
     * Clips the tab pager between the title bar and the tool bar on API 18 and above,
     * or removes the clip when needClip is false.
     */
    void updateClipBounds(boolean needClip) {
        // View.setClipBounds exists only from API 18, so on older devices no clip is applied or
        // removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (toWindow instanceof PictureViewPanel)) {
            TabPager pager = ((PictureViewPanel) toWindow).tabs;
            if (pager != null) {
                Rect bounds = null;
                if (needClip) {
                    // Created once, spanning from the title bar height down to the screen height
                    // minus the tool bar height. Later calls reuse the same object, so the
                    // per-frame edits made by ClipUpdateListener are what gets applied.
                    if (clipRect == null) {
                        clipRect = new Rect(0, (int) ResourceUtil.getDimension(R.dimen.titlebar_height),
                                DeviceUtil.windowWidth, DensityUtil.getScreenHeight(AppContextHolder.mContext)
                                        - (int) ResourceUtil.getDimension(R.dimen.toolbar_height));
                    }
                    bounds = clipRect;
                }
                // A null bounds value, used when needClip is false, clears the clip.
                pager.setClipBounds(bounds);
            }
        }
    }

}
