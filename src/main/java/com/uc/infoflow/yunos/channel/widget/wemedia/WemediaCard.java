/*
 * A feed card for one article by an author who can be followed, built as a vertical stack of
 * status bar, author row, image area and title block. onCreateContent builds that stack once and
 * colours it. onBind fills it from a WemediaArticleItem and chooses between a row of three images,
 * one scaled image or none. onThemeChanged recolours every part, so it needs onCreateContent to
 * have run. A tap on the status bar's delete button goes through DeleteClickListener and
 * CardClickListener to onDeleteClick, which reports it as a tap on the bound article.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.feed.sdk.data.manager.SubscriptionManager;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.sdk.data.model.article.WemediaArticleItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.feed.sdk.data.model.subscription.SubscriptionInfo;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;

import java.util.List;

public final class WemediaCard extends BaseCard {
    private WemediaStatusBar statusBar;
    private WemediaAuthorView authorView;
    private ThreeImageLayout threeImageLayout;
    private LinearLayout contentLayout;
    private ImageCardView singleImageView;
    /**
     * Kept so that bindSingleImage can change the single image's height for each item and apply it
     * again.
     */
    private LinearLayout.LayoutParams singleImageParams;
    private WemediaTitleView titleView;

    public WemediaCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.statusBar.applyTheme();
        WemediaAuthorView wemediaAuthorView = this.authorView;
        wemediaAuthorView.nameLayout.applyTheme();
        wemediaAuthorView.attentionView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
        wemediaAuthorView.avatarView.applyTheme();
        ThreeImageLayout threeImageLayout = this.threeImageLayout;
        threeImageLayout.firstImage.applyTheme();
        threeImageLayout.secondImage.applyTheme();
        threeImageLayout.thirdImage.applyTheme();
        this.singleImageView.applyTheme();
        WemediaTitleView wemediaTitleView = this.titleView;
        TitleTextView titleText = wemediaTitleView.titleText;
        boolean read = wemediaTitleView.read;
        titleText.setTextColor(ThemeManager.getInstance().currentTheme.getColor(read ? "default_grey" : "default_black"));
        wemediaTitleView.subtitleView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
    }

    /**
     * A tap on the status bar's delete button, sent up as a tap on this card's item with the
     * button as the view, as other cards' delete buttons do.
     */
    final void onDeleteClick(View view) {
        createClickListener(this.article).onClick(view);
    }

    @Override
    public final void onCreateContent(Context context) {
        // Children stack in the order they are added below.
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(this.contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding);
        int imageMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_image_margin_5);
        int textMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        this.statusBar = new WemediaStatusBar(context);
        // The card is the status bar's listener target, so delete taps reach onDeleteClick.
        this.statusBar.clickListener = new CardClickListener(this);
        int statusBarHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_statusbar_height);
        this.statusBar.setPadding(padding, 0, padding, 0);
        // -1 is MATCH_PARENT; the bar's height is fixed by its own dimension.
        this.contentLayout.addView(this.statusBar, -1, statusBarHeight);
        this.authorView = new WemediaAuthorView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_top_margin_7);
        this.authorView.setPadding(padding, 0, padding, 0);
        this.contentLayout.addView(this.authorView, layoutParams);
        this.threeImageLayout = new ThreeImageLayout(context);
        // The image row is inset by the image margin rather than the item padding used by the rows
        // above it.
        this.threeImageLayout.setPadding(imageMargin, 0, imageMargin, 0);
        LinearLayout.LayoutParams imagesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imagesParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_top_margin_7);
        this.contentLayout.addView(this.threeImageLayout, imagesParams);
        this.singleImageView = new ImageCardView(context);
        int smallImageHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_height);
        // Starts at the small image height; bindSingleImage replaces it for each item.
        this.singleImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, smallImageHeight);
        this.singleImageParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_top_margin_7);
        this.contentLayout.addView(this.singleImageView, this.singleImageParams);
        this.titleView = new WemediaTitleView(context);
        this.titleView.setPadding(textMargin, 0, textMargin, 0);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_margin_15);
        titleParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_margin_15);
        this.contentLayout.addView(this.titleView, titleParams);
        // Colours are applied only now, since onThemeChanged touches every child created above.
        onThemeChanged();
    }

    @Override
    public final void onBind(int position, ArticleBase articleBase) {
        if (articleBase instanceof WemediaArticleItem) {
            WemediaArticleItem wemediaArticleItem = (WemediaArticleItem) articleBase;
            // This card shows a single article, so the item is always marked as having no more,
            // unlike OtherArticleCard, which uses the article count.
            wemediaArticleItem.setHasMoreArticles(false);
            boolean defaultFollowed = wemediaArticleItem.isFollowed();
            // The stored record is looked up by author name. If one exists, only status 1 counts
            // as followed, so a record with another status shows the item as not followed even
            // when the item's own flag says it is.
            SubscriptionInfo subscriptionInfo = SubscriptionManager.getInstance().query(3, wemediaArticleItem.getName());
            // A stored subscription state takes precedence over the item's own flag
            boolean followed = subscriptionInfo != null ? subscriptionInfo.status == 1 : defaultFollowed;
            // Followed items show the followed label and hide the delete button; other items hide
            // the label and show the button.
            this.statusBar.setData(wemediaArticleItem.getHeaderText(), followed);
            WemediaAuthorView wemediaAuthorView = this.authorView;
            String name = wemediaArticleItem.getName();
            String tag = wemediaArticleItem.getTag();
            int followerCount = wemediaArticleItem.getFollowerCount();
            String avatarUrl = wemediaArticleItem.getAvatar() != null ? wemediaArticleItem.getAvatar().url : null;
            wemediaAuthorView.nameLayout.setName(name);
            wemediaAuthorView.nameLayout.setTag(tag);
            String attentionText = ResourceUtil.getString(R.string.infoflow_wemida_follow_and_read);
            // The "*" in the string is replaced with the count, e.g. 2500 followers puts 2500 in
            // its place.
            wemediaAuthorView.attentionView.setText(attentionText.replace("*", String.valueOf(followerCount)));
            // Counts below 1000 hide the follower line. Counts of 1000 and up show it.
            wemediaAuthorView.attentionView.setVisibility(followerCount < 1000 ? View.GONE : View.VISIBLE);
            wemediaAuthorView.avatarView.loadUrlDefault(avatarUrl);
            WemediaTitleView wemediaTitleView = this.titleView;
            String title = wemediaArticleItem.getContent().title;
            String subtitle = wemediaArticleItem.getContent().subtitle;
            boolean read = wemediaArticleItem.isRead();
            wemediaTitleView.titleText.setText(title);
            wemediaTitleView.subtitleView.setText(subtitle);
            // 8 is GONE and 0 is VISIBLE: an empty subtitle takes no space.
            wemediaTitleView.subtitleView.setVisibility(StringUtils.isEmpty(subtitle) ? 8 : 0);
            wemediaTitleView.read = read;
            TitleTextView titleText = wemediaTitleView.titleText;
            String colorName = wemediaTitleView.read ? "default_grey" : "default_black";
            titleText.setTextColor(ThemeManager.getInstance().currentTheme.getColor(colorName));
            int styleType = wemediaArticleItem.getContent().styleType;
            List images = wemediaArticleItem.getMedia().images;
            // A null image list counts as zero images.
            int size = images == null ? 0 : images.size();
            boolean bound;
            // Use the layout the style type asks for; if its images are missing, choose by image count
            switch (styleType) {
                // 5003 shows the first image alone when at least one exists, 5004 never shows
                // images, and 5005 needs at least three images; any other style type goes straight
                // to the count rule.
                case 5003:
                    if (size > 0) {
                        bindSingleImage((ImageInfo) images.get(0));
                        bound = true;
                        break;
                    }
                    bound = false;
                    break;
                case 5004:
                    hideImages();
                    bound = true;
                    break;
                case 5005:
                    if (size >= 3) {
                        bindThreeImages(((ImageInfo) images.get(0)).url, ((ImageInfo) images.get(1)).url, ((ImageInfo) images.get(2)).url);
                        bound = true;
                        break;
                    }
                    bound = false;
                    break;
                default:
                    bound = false;
                    break;
            }
            // Fallback by image count: e.g. style 5005 with 2 images shows the first image alone,
            // 5003 with no images hides both image views, and an unknown style with 4 images shows
            // the first three in the row.
            if (!bound) {
                size = images == null ? 0 : images.size();
                if (size >= 3) {
                    bindThreeImages(((ImageInfo) images.get(0)).url, ((ImageInfo) images.get(1)).url, ((ImageInfo) images.get(2)).url);
                } else if (size > 0) {
                    bindSingleImage((ImageInfo) images.get(0));
                } else {
                    hideImages();
                }
            }
            handleAction(342, null, null);
        }
    }

    /**
     * Shows the three-image row and hides the single image; the three cells load their URLs in
     * order.
     */
    private void bindThreeImages(String firstUrl, String secondUrl, String thirdUrl) {
        this.threeImageLayout.setVisibility(View.VISIBLE);
        this.singleImageView.setVisibility(View.GONE);
        ThreeImageLayout threeImageLayout = this.threeImageLayout;
        threeImageLayout.firstImage.loadUrlDefault(firstUrl);
        threeImageLayout.secondImage.loadUrlDefault(secondUrl);
        threeImageLayout.thirdImage.loadUrlDefault(thirdUrl);
    }

    private void bindSingleImage(ImageInfo imageInfo) {
        this.threeImageLayout.setVisibility(View.GONE);
        this.singleImageView.setVisibility(View.VISIBLE);
        // Width is the full screen width. Height keeps the image's aspect ratio, capped at a third
        // of the screen height, and falls back to the small image height when the image size is
        // missing or not positive.
        int imageWidth = DeviceUtil.screenWidth;
        int imageHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_height);
        int maxHeight = (int) ((1.0f * DeviceUtil.screenHeight) / 3.0f);
        if (!(imageInfo == null || imageInfo.width <= 0 || imageInfo.height <= 0)) {
            // E.g. a 600x400 image on a 1080x1920 screen gives 400*1080/600 = 720, which is capped
            // at 1920/3 = 640.
            imageHeight = (int) ((((float) (imageInfo.height * imageWidth)) * 1.0f) / ((float) imageInfo.width));
            imageHeight = Math.min(imageHeight, maxHeight);
        }
        this.singleImageView.setImageSize(imageWidth, imageHeight);
        this.singleImageView.loadUrlDefault(imageInfo.url);
        // The shared params get the new height and are set again, so the view lays out at that
        // height.
        this.singleImageParams.height = imageHeight;
        this.singleImageView.setLayoutParams(this.singleImageParams);
    }

    /**
     * With neither image view visible, the title block follows the author row directly.
     */
    private void hideImages() {
        this.threeImageLayout.setVisibility(View.GONE);
        this.singleImageView.setVisibility(View.GONE);
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return 0;
    }
}
