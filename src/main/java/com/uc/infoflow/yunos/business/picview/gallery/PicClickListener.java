/*
 * Passes a click to the scroll view's item listener, handing over the clicked view's tag cast to
 * ArticleItem; a null tag arrives as null.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.view.View;

import com.uc.sdk.infoflow.data.model.article.ArticleItem;

final class PicClickListener implements View.OnClickListener {
	final PicScrollView scrollView;

	PicClickListener(PicScrollView picScrollView) {
		this.scrollView = picScrollView;
	}

	public final void onClick(View v) {
		this.scrollView.listener.onItemClick((ArticleItem) v.getTag());
	}
}
