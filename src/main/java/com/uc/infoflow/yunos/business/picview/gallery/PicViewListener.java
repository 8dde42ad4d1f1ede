/*
 * Extends the item-click callback with notices for a loaded bitmap, a loaded image group, and a
 * selection change along with network availability.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.graphics.Bitmap;

import com.uc.sdk.infoflow.data.model.article.ArticleItem;

interface PicViewListener extends PicItemClickListener {
	void onImageLoaded(ArticleItem articleItem, ImageItem imageItem, Bitmap bitmap);

	void onGroupLoaded(ImageGroup imageGroup);

	void onSelectionChanged(ArticleItem articleItem, boolean isNetworkAvailable);
}
