/*
 * Shows an article as one wide image, with an info bar below it and an image-count badge over the
 * image's lower right corner. onCreateContent builds these views in a RelativeLayout, and bind
 * fills them from an ArticleItem. setCardVisible stores a flag, and updateVisibleState reads it to
 * switch the info bar between compact, normal and hidden states. addHolderView puts a
 * CardHolderView into the info bar's extra container. bind, updateVisibleState and addHolderView
 * use the views without null checks, so onCreateContent must run before them.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.infoflow.yunos.channel.widget.holder.CardHolderView;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;

import java.util.List;

/**
 * 单图卡片。
 */
public final class SingleImageCard extends BaseCardWidget {

    private ImageCardView imageView;
    private CardInfoBar infoBar;
    private ImageCountBadge countBadge;
    /**
     * Written only by setCardVisible and read only by updateVisibleState; it is false until set.
     */
    private boolean visible;

    public SingleImageCard(Context context) {
        super(context);
    }

    @Override
    public final void onCreateContent(Context context) {
        
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContent(contentLayout);

        int imageHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_pic_card_single_image_height);
        
        imageView = new ImageCardView(context);
        // The BELOW and ABOVE rules below refer to ids 1 and 2, so these ids must stay in step
        // with those rules.
        imageView.setId(1);
        // The image is requested at the full screen width and at the same fixed height the view is
        // laid out with.
        imageView.setImageSize(DeviceUtil.screenWidth, imageHeight);
        RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        contentLayout.addView(imageView, imgLp);

        infoBar = new CardInfoBar(context);
        infoBar.setId(2);
        RelativeLayout.LayoutParams infoBarLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoBarLp.addRule(RelativeLayout.BELOW, 1);
        contentLayout.addView(infoBar, infoBarLp);

        countBadge = new ImageCountBadge(context);
        RelativeLayout.LayoutParams countLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, the value used for rules that take no anchor view.
        countLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // Placing the badge ABOVE the info bar, with a bottom margin, keeps it inside the image's
        // bottom edge rather than below it.
        countLp.addRule(RelativeLayout.ABOVE, 2);

        int countMarginRight = (int) ResourceUtil.getDimension(R.dimen.infoflow_pic_card_img_count_margin_right);
        int countMarginBottom = (int) ResourceUtil.getDimension(R.dimen.infoflow_pic_card_img_count_margin_bottom);
        countLp.setMargins(0, 0, countMarginRight, countMarginBottom);
        contentLayout.addView(countBadge, countLp);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // The null checks let this method run before onCreateContent has built the views.
        if (imageView != null) {
            imageView.applyTheme();
        }
        if (infoBar != null) {
            infoBar.onThemeChange();
        }
        if (countBadge != null) {
            countBadge.updateTheme();
        }
    }

    @Override
    public final void bind(int position, ArticleBase article) {
        super.bind(position, article);
        // The cast throws a ClassCastException if a different ArticleBase subtype is passed.
        ArticleItem articleItem = (ArticleItem) article;

        List<ImageInfo> imgUrls = articleItem.getPictureInfo().thumbnails;
        // Only the first thumbnail is shown; if the list is empty, no load is made.
        if (imgUrls.size() > 0) {
            imageView.loadUrlDefault(((ImageInfo) imgUrls.get(0)).url);
        }
        infoBar.setTitle(articleItem.getContentInfo().title, articleItem.getTitleExtra());
        infoBar.setInfo(CardItemInfo.from(articleItem));
        infoBar.setBottomInfo(CardItemInfo.fromItem(article));
        
        // The badge counts the full images list, not the thumbnails; a null list gives a count of
        // 0.
        if (articleItem.getPictureInfo().images != null) {
            countBadge.setCount(articleItem.getPictureInfo().images.size());
        } else {
            countBadge.setCount(0);
        }
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return ChannelTypes.SINGLE_IMAGE;
    }

    @Override
    public final void setCardVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final void updateVisibleState(ArticleBase article) {
        // When the card is visible and has an article, image-type cards (gallery, multi-image or
        // single image) get the compact bar and any other type gets the normal bar. When the card
        // is not visible or has no article, the bar is hidden.
        if (this.visible && article != null) {
            if (article != null) {
                if (article.getCardType() == ChannelTypes.IMAGE_GALLERY || article.getCardType() == ChannelTypes.MULTI_IMAGE
                        || article.getCardType() == ChannelTypes.SINGLE_IMAGE) {
                    infoBar.showCompactState();
                } else {
                    infoBar.showNormalState();
                }
            }
        } else {
            infoBar.showHiddenState();
        }
    }

    @Override
    protected final void addHolderView() {

        int imgHolderPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_5);
        int paddingLeft = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding);

        holderView = new CardHolderView(getContext(), this);
        holderView.setPadding(paddingLeft, imgHolderPadding, paddingLeft, imgHolderPadding);
        ViewGroup.LayoutParams holderLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This needs infoBar from onCreateContent; the holder goes into the bar's extraContainer,
        // not into the card itself.
        infoBar.extraContainer.addView(holderView, holderLp);
    }
}
