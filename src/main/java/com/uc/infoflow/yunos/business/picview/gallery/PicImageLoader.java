/*
 * Starts image downloads for ImageItem entries through the shared image loader, wrapping each
 * callback in the image cache's listener. loadImage reports the outcome to a tab through a
 * PicLoadingListener, while loadItem fetches an item with no view callback. The items list must be
 * set before loadItem runs or a PicLoadCallback request arrives.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.picview.PicViewTab;
import com.uc.infoflow.yunos.channel.style.ImageCache;

import java.util.List;

final class PicImageLoader {
	final Context mContext;
	List items;
	ActionListener host;
	/**
	 * Both option sets decode to RGB_565, two bytes per pixel with no alpha, and cache on disk;
	 * only the full set also applies EXIF orientation.
	 */
	final DisplayImageOptions thumbOptions;
	final DisplayImageOptions fullOptions;

	PicImageLoader(Context context, ActionListener actionListener) {
		this.mContext = context;
		this.host = actionListener;
		DisplayImageOptions.Builder thumbOptionsBuilder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
		thumbOptionsBuilder.cacheOnDisk(true);
		this.thumbOptions = thumbOptionsBuilder.build();
		DisplayImageOptions.Builder fullOptionsBuilder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
		fullOptionsBuilder.cacheOnDisk(true);
		fullOptionsBuilder.considerExifParams(true);
		this.fullOptions = fullOptionsBuilder.build();
	}

	final void loadImage(DisplayImageOptions displayImageOptions, String curImageUrl, PicViewTab picViewTab, int index) {
		ImageCache imageCache = ImageCache.getInstance();
		PicLoadingListener picLoadingListener = new PicLoadingListener(this, picViewTab, index);
        // No target size is passed, and the cache listener wraps the tab-specific
        // PicLoadingListener.
        ImageLoader.getInstance().loadImage(curImageUrl, null, displayImageOptions, imageCache.createListener(picLoadingListener, curImageUrl, 2));
	}

	final void loadItem(int index) {
		// Indexes at or beyond the list size, and null entries, are skipped without a load.
		if (index < this.items.size()) {
			ImageItem imageItem = (ImageItem) this.items.get(index);
			if (imageItem != null) {
				ImageCache imageCache = ImageCache.getInstance();
                String url = imageItem.url;
                DisplayImageOptions displayImageOptions = this.thumbOptions;
                ImageLoader.getInstance().loadImage(url, displayImageOptions, imageCache.createListener(null, url, 2));
			}
		}
	}
}
