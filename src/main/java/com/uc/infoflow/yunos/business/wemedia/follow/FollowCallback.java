package com.uc.infoflow.yunos.business.wemedia.follow;

import android.graphics.Bitmap;

import com.uc.base.image.ImageLoadCallback;
import com.uc.base.image.ImageLoader;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;

import java.io.File;

/**
 * Recommends an account once its avatar is loaded: the share carries the avatar file, or is text
 * only when the avatar can't be had.
 */
final class FollowCallback implements ImageLoadCallback {
    final FollowController controller;
    final SubscriberInfo info;

    FollowCallback(FollowController controller, SubscriberInfo info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void onLoaded(String url, Bitmap bitmap, ImageLoader loader) {
        File file = loader.getCachedFile(url);
        share(file != null && file.isFile() ? file.getAbsolutePath() : null);
    }

    @Override
    public final void onLoadFailed(String url) {
        share(null);
    }

    private void share(String imagePath) {
        FollowController.shareContent(controller, info.wmName, info.introduction, imagePath, info.tag);
    }
}
