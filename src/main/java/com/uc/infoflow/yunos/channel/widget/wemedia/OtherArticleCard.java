/*
 * A feed card that shows one article by an author through a WemediaArticleView, with a line under
 * it counting that author's other articles. onCreateContent builds and pads the view. onBind fills
 * it from a WemediaArticleItem and ignores any other item type, leaving the last content in place.
 * onThemeChanged recolours it. Both of those methods use the view that onCreateContent made, so
 * onCreateContent must run first.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;
import android.view.ViewGroup;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.sdk.data.model.article.WemediaArticleItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public final class OtherArticleCard extends BaseCard {
    private WemediaArticleView content;

    public OtherArticleCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.content.applyTheme();
    }

    @Override
    public final void onCreateContent(Context context) {
        this.content = new WemediaArticleView(context);
        addView(this.content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding);
        int verticalPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_top_bottom_padding);
        this.content.setPadding(padding, verticalPadding, padding, verticalPadding);
    }

    @Override
    public final void onBind(int position, ArticleBase articleBase) {
        if (articleBase instanceof WemediaArticleItem) {
            boolean hasMoreArticles;
            WemediaArticleItem wemediaArticleItem = (WemediaArticleItem) articleBase;
            // An item counting more than one article is marked as having more; e.g. a count of 1
            // gives false, and no other-article line is shown.
            if (wemediaArticleItem.getArticleCount() > 1) {
                hasMoreArticles = true;
            } else {
                hasMoreArticles = false;
            }
            wemediaArticleItem.setHasMoreArticles(hasMoreArticles);
            ImageInfo avatar = wemediaArticleItem.getAvatar();
            WemediaArticleView articleView = this.content;
            String avatarUrl = avatar != null ? avatar.url : null;
            String name = wemediaArticleItem.getName();
            String tag = wemediaArticleItem.getTag();
            String title = wemediaArticleItem.getContent().title;
            // The count of other articles excludes the shown one, so a count of 4 gives 3 and a
            // count of 0 gives -1.
            int otherArticleCount = wemediaArticleItem.getArticleCount() - 1;
            boolean read = wemediaArticleItem.isRead();
            articleView.avatarView.loadUrlDefault(avatarUrl);
            articleView.nameLayout.setName(name);
            articleView.nameLayout.setTag(tag);
            articleView.titleText.setText(title);
            articleView.read = read;
            TitleTextView titleText = articleView.titleText;
            // Read titles are grey and unread ones black.
            String colorName = articleView.read ? "default_grey" : "default_black";
            titleText.setTextColor(ThemeManager.getInstance().currentTheme.getColor(colorName));
            String otherArticleText = ResourceUtil.getString(R.string.infoflow_wemida_other_article);
            // The "$" in the string becomes the count, e.g. 3 for an item with 4 articles.
            articleView.otherArticleText.setText(otherArticleText.replace("$", String.valueOf(otherArticleCount)));
            boolean noOtherArticles;
            if (otherArticleCount <= 0) {
                noOtherArticles = true;
            } else {
                noOtherArticles = false;
            }
            // 8 is GONE and 0 is VISIBLE: with no other articles the line is hidden, and the title
            // may take two lines instead of one.
            articleView.otherArticleLayout.setVisibility(noOtherArticles ? 8 : 0);
            articleView.titleText.setMaxLines(noOtherArticles ? 2 : 1);
            handleAction(342, null, null);
        }
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return 0;
    }
}
