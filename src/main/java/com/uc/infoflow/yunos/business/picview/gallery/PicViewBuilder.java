/*
 * Holds the context and click listener given at construction, plus an image group field that
 * starts null.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;

public final class PicViewBuilder {
	ImageGroup group;
	PicItemClickListener listener;
	final Context mContext;

	PicViewBuilder(Context context, PicItemClickListener offsetListener) {
		this.mContext = context;
		this.listener = offsetListener;
	}
}
