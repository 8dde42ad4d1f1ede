/*
 * Wraps one ArticleInfo as list item data built with ItemData code 10, and keeps the article in a
 * public field.
 */
package com.uc.infoflow.yunos.business.channel.view.item;

import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.subscribe.model.ArticleInfo;

public class ArticleItem extends ItemData {
   public ArticleInfo article;

   public ArticleItem(ArticleInfo article) {
      super(10);
      this.article = article;
   }
}
