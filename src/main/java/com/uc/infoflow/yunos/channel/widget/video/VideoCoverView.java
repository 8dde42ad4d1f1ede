/*
 * Cover image for a video item. The initial, loading and error states all use one theme colour,
 * and each shown image goes to a BlurBackgroundLayout when one is set. useVideoColor picks the
 * video background key or the default background key, and a change takes effect on the next
 * applyTheme.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.infoflow.yunos.channel.widget.download.image.LoadState;
import com.uc.infoflow.yunos.channel.widget.download.image.StateDrawables;

public final class VideoCoverView extends ImageCardView {

    boolean useVideoColor = true;
    /**
     * Receives the cover drawable; every use here checks it for null first.
     */
    private BlurBackgroundLayout drawer;

    public VideoCoverView(Context context) {
        super(context);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Each state gets its own ColorDrawable of the same colour, read from the theme once per
        // state.
        StateDrawables stateDrawables = new StateDrawables();
        String key = useVideoColor ? "infoflow_item_video_bg_color" : "default_background_color";
        int color = ThemeManager.getInstance().themePackage.getColor(key);
        stateDrawables.initialDrawable = new ColorDrawable(color);
        key = useVideoColor ? "infoflow_item_video_bg_color" : "default_background_color";
        color = ThemeManager.getInstance().themePackage.getColor(key);
        stateDrawables.loadingDrawable = new ColorDrawable(color);
        key = useVideoColor ? "infoflow_item_video_bg_color" : "default_background_color";
        color = ThemeManager.getInstance().themePackage.getColor(key);
        stateDrawables.errorDrawable = new ColorDrawable(color);
        setStateDrawables(stateDrawables);
    }

    @Override
    public final void onDrawableShown(Drawable drawable) {
        // A null drawable, or no drawer, leaves the drawer's source unchanged.
        if (drawable != null && drawer != null) {
            drawer.setSourceDrawable(drawable);
        }
    }

    @Override
    public final void loadUrlDefault(String url) {
        super.loadUrlDefault(url);
        // If the load has already succeeded when the call returns and the drawer has no source
        // yet, the image view's current drawable is handed over directly.
        if (imageHolder.getLoadState() == LoadState.SUCCESS && drawer != null && drawer.sourceDrawable == null) {
            drawer.setSourceDrawable(getImageView().getDrawable());
        }
    }
}
