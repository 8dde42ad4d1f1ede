package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.graphics.Bitmap;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.j;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.picview.PicViewTab;
import com.uc.infoflow.yunos.channel.style.ImageCache;

import java.util.List;

final class PicImageLoader {
	final Context mContext;
	List items;
	ActionListener host;
	final d_2 thumbOptions;
	final d_2 fullOptions;

	PicImageLoader(Context context, ActionListener actionListener) {
		this.mContext = context;
		this.host = actionListener;
		// Both option sets decode as RGB_565, two bytes per pixel instead of four; the full set
		// also enables a second flag that the thumbnail set leaves off.
		e_2 thumbOptionsBuilder = new e_2().a(Bitmap.Config.RGB_565);
		thumbOptionsBuilder.nV = true;
		this.thumbOptions = thumbOptionsBuilder.cN();
		e_2 fullOptionsBuilder = new e_2().a(Bitmap.Config.RGB_565);
		fullOptionsBuilder.nV = true;
		fullOptionsBuilder.of = true;
		this.fullOptions = fullOptionsBuilder.cN();
	}

	/**
	 * Each request gets a new listener bound to the tab and index, so a result arriving after the
	 * tab has moved on can be ignored.
	 */
	final void loadImage(d_2 displayImageOptions, String curImageUrl, PicViewTab picViewTab, int index) {
		ImageCache imageCache = ImageCache.getInstance();
		PicLoadingListener picLoadingListener = new PicLoadingListener(this, picViewTab, index);
        j.cP().a(curImageUrl, null, displayImageOptions, imageCache.createListener(picLoadingListener, curImageUrl, 2));
	}

	/**
	 * Indexes at or past the size and null entries are skipped; a negative index throws from
	 * List.get. This prefetch always uses thumbnail options and passes null as the callback.
	 */
	final void loadItem(int index) {
		if (index < this.items.size()) {
			ImageItem imageItem = (ImageItem) this.items.get(index);
			if (imageItem != null) {
				ImageCache imageCache = ImageCache.getInstance();
                String str = imageItem.url;
                d_2 displayImageOptions = this.thumbOptions;
                j.cP().a(str, displayImageOptions, imageCache.createListener(null, str, 2));
			}
		}
	}
}
