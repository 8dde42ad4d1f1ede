/*
 * Drives the GIF card through the GifState values. setTitle binds a URL and resets the card to
 * empty. A tap runs onShow, which either hands a cached file to the content view through
 * GifLoadRunnable and GifDisplayRunnable, or starts a network load with a spinner. onImageLoaded
 * then finishes or resets that load. bindImage swaps the content view, setImageSize forwards the
 * display size, and ImageLoadListener holds this object only weakly.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.channel.style.ImageCache;

import java.io.File;

/**
 * Card that shows a GIF placeholder and a spinner stacked in one FrameLayout, then swaps in the
 * bound ImageCallback once the file is ready. `state` holds one of the GifState values.
 */
public class HumorousGifView implements GifLoadCallback, CardContract {

    /**
     * Told of action 117 when a tap starts showing the GIF; it may be null.
     */
    ActionListener listener;
    private int mWidth;
    private int mHeight;
    /**
     * Renders the GIF and stays null until bindImage. setState uses it in every branch, so
     * bindImage must run before setTitle or any other state change.
     */
    ImageCallback content;
    /**
     * One of the GifState values; GifClickListener, onShow and onImageLoaded read it to decide
     * whether to act.
     */
    int state;
    /**
     * URL of the current GIF, set by setTitle and passed to the content view and to the image
     * cache.
     */
    String mUrl;
    private ImageView loadingView;
    private ImageView gifView;
    private ImageLoadListener loader;
    FrameLayout container;

    public HumorousGifView(Context context, ActionListener listener) {
        this.listener = listener;

        loader = new ImageLoadListener(this);

        container = new FrameLayout(context);

        gifView = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        container.addView(gifView, lp);

        loadingView = new ImageView(context);
        lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        container.addView(loadingView, lp);

        container.setOnClickListener(new GifClickListener(this));
    }

    @Override
    public final void setImageSize(int width, int height) {
        // The size is stored only while content is bound; earlier calls are dropped, and bindImage
        // later applies whatever was last stored.
        if (content != null) {
            mWidth = width;
            mHeight = height;
            content.setImageSize(mWidth, mHeight);
        }
    }

    @Override
    public final View getItemView() {
        return container;
    }

    @Override
    public final void setTitle(String title) {
        // The string passed as title is used as the GIF URL. An empty one resets the card to the
        // empty state and starts no load.
        if (StringUtils.isEmpty(title)) {
            mUrl = title;
            setState(GifState.STATE_EMPTY);
        } else {
            // If the URL is unchanged, nothing happens, so binding the same item again does not
            // restart its load.
            if (!title.equals(mUrl)) {
                mUrl = title;
                setState(GifState.STATE_EMPTY);

                if (!StringUtils.isEmpty(mUrl)) {
                    // loader keeps its own copy of the URL, and onShow later loads loader.mUrl;
                    // the copy is updated only here, when the URL changes.
                    loader.mUrl = mUrl;

                    File cacheFile = ImageCache.getInstance().getCacheFile(mUrl, false);
                    // Prefetches only on Wi-Fi and only when no cached file exists. The state
                    // stays empty, so onImageLoaded drops this result, but the file it stores is
                    // found in the cache when the user taps.
                    if (DeviceUtil.isWifiNetwork() && (cacheFile == null || !cacheFile.exists())) {
                    	ImageCache.getInstance().loadImage(loader, loader.mUrl, loader.displayOptions);
                    }
                }
            }
        }
    }

    /**
     * Restores the placeholder and spinner images; these ImageViews get their drawables only here,
     * so the placeholders appear only after the first call.
     */
    public void onRecycle() {
        if (gifView != null) {
            gifView.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_gif.png"));
        }
        if (loadingView != null) {
            loadingView.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_gif_loading.png"));
        }
    }

    /**
     * Maps a state onto the view stack. Empty removes the content, stops and hides the spinner and
     * shows the placeholder. Loading removes the content, shows the spinner started by onShow and
     * hides the placeholder. Loaded adds the content view on top, stops the spinner and hides both
     * images.
     */
    final void setState(int state) {
        this.state = state;

        if (state == GifState.STATE_EMPTY) {
            container.removeView(content.getView());
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);

        } else if (state == GifState.STATE_LOADING) {
            container.removeView(content.getView());
            loadingView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);

        } else if (state == GifState.STATE_LOADED) {
            container.addView(content.getView());
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            gifView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onImageLoaded(String url, File imgPath) {
        // Drops stale or unexpected results: an empty URL, a URL other than the current one
        // because the card was rebound, no content view, or any state but loading, as with the
        // Wi-Fi prefetch from setTitle.
        if (StringUtils.isEmpty(mUrl) || !mUrl.equals(url) || content == null
                || GifState.STATE_LOADING != state) {
            return;
        }
        if (imgPath != null) {
            content.onImageReady(url, imgPath);
            setState(GifState.STATE_LOADED);
        } else {
            setState(GifState.STATE_EMPTY);
        }
    }

    @Override
    public final void bindImage(ImageCallback textView, boolean show) {
        // A null view or the view already bound is ignored, so repeated binds do not detach and
        // re-add it.
        if (textView == null || textView == content) {
            return;
        }

        if (content != null) {
            // The old content view is detached so it is not left in the container.
            container.removeView(content.getView());
        }

        content = textView;

        if (!show) {
            setState(GifState.STATE_EMPTY);
        } else {
            // With show set, the cached file for the current URL is rendered at once. The size is
            // applied first because GifWebView builds its page from the stored size.
            File cacheFile = ImageCache.getInstance().getCacheFile(mUrl, false);
            content.setImageSize(mWidth, mHeight);
            content.onImageReady(mUrl, cacheFile);
            setState(GifState.STATE_LOADED);
        }
    }

    @Override
    public final void onShow() {
        // Only the empty state starts a display; a loading or loaded card ignores further calls.
        if (state != GifState.STATE_EMPTY) {
            return;
        }

        gifView.setVisibility(View.GONE);
        File cached = ImageCache.getInstance().getCacheFile(mUrl, false);
        if (cached != null && cached.exists()) {
            // On a cache hit, the file is fed to the content view from TaskScheduler queue 0, and
            // GifLoadRunnable then posts the switch to loaded on queue 2. The state stays empty
            // until that runs.
            TaskScheduler.post(0, new GifLoadRunnable(this, cached));
        } else {
            // On a cache miss, the file is requested, and loader routes the result back to
            // onImageLoaded.
            if (!StringUtils.isEmpty(mUrl)) {
                ImageCache.getInstance().loadImage(loader, loader.mUrl, loader.displayOptions);
            }

            // Spins the loading image about its centre, one full turn per 1000 ms, linear and
            // repeated without end; setState stops it on empty or loaded.
            Animation loadingAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnim.setInterpolator(new LinearInterpolator());
            loadingAnim.setRepeatMode(Animation.RESTART);
            loadingAnim.setRepeatCount(Animation.INFINITE);
            loadingAnim.setDuration(1000);
            loadingView.startAnimation(loadingAnim);

            setState(GifState.STATE_LOADING);
        }
    }
}
