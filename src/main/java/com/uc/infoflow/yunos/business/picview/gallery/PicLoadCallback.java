/*
 * Answers a request for the image at an index by loading that item's url with the loader's
 * thumbnail options into the given tab; the index must lie within the loader's items.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import com.uc.infoflow.yunos.business.picview.ImageRequestListener;
import com.uc.infoflow.yunos.business.picview.PicViewTab;

final class PicLoadCallback implements ImageRequestListener {
	final PicImageLoader loader;
	final PicViewTab view;

	PicLoadCallback(PicImageLoader picImageLoader, PicViewTab picViewTab) {
		this.loader = picImageLoader;
		this.view = picViewTab;
	}

	public final void onRequestImage(int index) {
		this.loader.loadImage(this.loader.thumbOptions, ((ImageItem) this.loader.items.get(index)).url, this.view, index);
	}
}
