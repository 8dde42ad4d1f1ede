/*
 * Drives one image load as a small state machine over LoadState and pushes the drawable for each
 * state to a weakly held DrawableTarget. load starts a request through ImageCache with one of two
 * option sets, and this controller receives the ImageLoadCallback events. Only events whose uri
 * matches the current url move the state; a failure, completion or cancel for another uri restarts
 * loading of the current url. On success the bitmap becomes the SUCCESS drawable, and every state
 * change and setStateDrawable call shows its drawable through refresh.
 */
package com.uc.infoflow.yunos.channel.widget.download.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uc.base.image.ImageLoaderSetup;
import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.style.ImageCache;
import com.uc.infoflow.yunos.channel.style.ImageLoadCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoadController implements ImageLoadCallback {

    /**
     * Weak, so the controller does not keep its target alive; refresh skips showing once it is
     * gone.
     */
    private final WeakReference owner;
    private DisplayImageOptions normalOptions;
    private DisplayImageOptions altOptions;
    /**
     * Drawable per LoadState; refresh shows the entry for the current state, or nothing if none is
     * set.
     */
    private Map stateDrawables;
    String url;
    com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
    LoadState state;

    public ImageLoadController(String imageUrl, DrawableTarget target) {
        // Both option sets decode to RGB_565. altOptions additionally considers EXIF params and is chosen
        // whenever ImageCache enables alternative options.
        DisplayImageOptions.Builder normalBuilder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        normalBuilder.cacheInMemory(true);
        normalBuilder.cacheOnDisk(true);
        normalBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        normalOptions = normalBuilder.build();

        DisplayImageOptions.Builder altBuilder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        altBuilder.cacheInMemory(true);
        altBuilder.cacheOnDisk(true);
        altBuilder.considerExifParams(true);
        altBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        altOptions = altBuilder.build();

        // The map and owner must exist before load(null, 1), which reaches refresh; that call also
        // sets state to INIT so the switch in load never sees null.
        stateDrawables = new HashMap();
        owner = new WeakReference(target);
        load(null, 1);
        ImageLoaderSetup.init();
    }

    public final void load(String targetUrl, int source) {
        // A null or empty url clears the current one and returns to INIT, which shows the INIT
        // placeholder.
        if (TextUtils.isEmpty(targetUrl)) {
            url = targetUrl;
            transitionTo(LoadState.INIT);
            return;
        }

        boolean sameUrl = targetUrl.equals(url);

        DisplayImageOptions options;
        if (ImageCache.getInstance().altOptionsEnabled) {
            options = altOptions;
        } else {
            options = normalOptions;
        }

        // INIT and ERROR always start a request; LOADING only records a new url, and when the
        // request in flight reports back under its old uri, resetAndLoad fetches the new one.
        switch (state) {
            case INIT:
            case ERROR:
                url = targetUrl;
                ImageCache.getInstance().loadImage(url, imageSize, options, this, source);
                break;
            case LOADING:
                if (!sameUrl) {
                    url = targetUrl;
                    break;
                }
                break;
            case SUCCESS:
                // SUCCESS with a new url requests it; with the same url it reloads only on the
                // cache miss checked below.
                if (!sameUrl) {
                    url = targetUrl;
                    ImageCache.getInstance().loadImage(url, imageSize, options, this, source);
                } else {
                    ImageCache cacheInstance = ImageCache.getInstance();
                    String actualUrl = url;
                    com.nostra13.universalimageloader.core.assist.ImageSize requestSize = imageSize;

                    // Reload only when the cache holds no usable image for the requested size
                    boolean needRefresh;
                    if (source == 1 && ChannelDrawables.isWebpSupported()) {
                        needRefresh = !ImageCache.isValid(cacheInstance.findCachedImage(actualUrl, requestSize), requestSize);
                    } else if (!ImageCache.isSizeSet(requestSize)) {
                        needRefresh = !ImageCache.isValid(ImageCache.findImage(actualUrl, requestSize), requestSize);
                    } else if (cacheInstance.getLoadMode() == 1) {
                        needRefresh = !ImageCache.isValid(ImageCache.findScaledImage(actualUrl, requestSize, 1.2f), requestSize);
                    } else {
                        needRefresh = !ImageCache.isValid(ImageCache.findExactImage(actualUrl, requestSize), requestSize)
                                ? !ImageCache.isValid(ImageCache.findScaledImage(actualUrl, requestSize, 1.2f), requestSize) : false;
                    }

                    if (needRefresh) {
                        // Passes null instead of this as the callback, so this reload changes no
                        // state here.
                        cacheInstance.loadImage(actualUrl, requestSize, options, null, 1);
                    }
                }
                break;
        }
    }

    public final void setStateDrawable(LoadState loadState, Drawable drawable) {
        // A null state or drawable throws a RuntimeException; a valid pair replaces any earlier
        // entry and redraws at once.
        if (loadState == null || drawable == null) {
            throw new RuntimeException("Invalid params");
        }

        stateDrawables.put(loadState, drawable);
        refresh();
    }

    private void refresh() {
        Drawable drawable = (Drawable) stateDrawables.get(state);
        if (drawable != null && owner.get() != null) {
            ((DrawableTarget) owner.get()).showDrawable(drawable);
        }
    }

    private void transitionTo(LoadState loadState) {
        // A repeat transition to the same state is a no-op, so it does not redraw.
        if (state != loadState && loadState != null) {
            state = loadState;
            refresh();
        }
    }

    @Override
    public final void onLoadingStarted(String imageUri) {
        if (!TextUtils.isEmpty(imageUri) && imageUri.equals(url)) {
            transitionTo(LoadState.LOADING);
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, FailReason a2) {
        if (!TextUtils.isEmpty(imageUri) && imageUri.equals(url)) {
            transitionTo(LoadState.ERROR);
        } else {
            // A failure reported for another url restarts the current one instead of marking an
            // error.
            resetAndLoad(url);
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, Bitmap loadedImage) {
        if (!TextUtils.isEmpty(imageUri) && imageUri.equals(url)) {
            if (loadedImage != null) {
                // State is set directly rather than by transitionTo, so a second bitmap while
                // already in SUCCESS still reaches the screen through setStateDrawable's refresh.
                state = LoadState.SUCCESS;
                setStateDrawable(LoadState.SUCCESS, new BitmapDrawable(AppContextHolder.getResources(), loadedImage));
            } else {
                // A null bitmap for the current url counts as a failure.
                transitionTo(LoadState.ERROR);
            }
        } else {
            resetAndLoad(url);
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri) {
        if (!TextUtils.isEmpty(imageUri) && imageUri.equals(url)) {
            transitionTo(LoadState.INIT);
        } else {
            resetAndLoad(url);
        }
    }

    // A callback for an outdated url restarts loading of the current one
    private void resetAndLoad(String url) {
        // Dropping to INIT first matters: from LOADING with the same url, load would otherwise do
        // nothing. The restart always uses source 1.
        transitionTo(LoadState.INIT);
        load(url, 1);
    }
}
