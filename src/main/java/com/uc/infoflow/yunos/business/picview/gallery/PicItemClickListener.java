/*
 * Callback that receives the ArticleItem behind a tapped item.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import com.uc.sdk.infoflow.data.model.article.ArticleItem;

public interface PicItemClickListener {
	void onItemClick(ArticleItem articleItem);
}
