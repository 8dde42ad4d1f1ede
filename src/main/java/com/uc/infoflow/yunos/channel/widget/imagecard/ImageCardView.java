/*
 * Shows an image-card feed item as a horizontal row, with a text body (ImageCardContent) on the
 * left and a fixed-size image on the right. initViews builds the views and must run before bind or
 * refresh, because both use imageView and content, which only initViews creates. bind checks the
 * article type, keeps the image URL, loads the drawable and passes the guide card's source data,
 * title and subtitle to the content. refresh reloads the image from the last bound URL and then
 * refreshes the content.
 */
package com.uc.infoflow.yunos.channel.widget.imagecard;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.sdk.core.model.article.GuideCard;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.download.BaseCardContent;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;

public final class ImageCardView
  extends BaseCard
{
  private BaseCardContent content;
  /**
   * Null until the first bind, so the refresh at the end of initViews clears the image.
   */
  private String imageUrl;
  private ImageView imageView;
  private LinearLayout mContainer;
  
  public ImageCardView(Context context)
  {
    super(context);
  }
  
  @Override
  public final void refresh()
  {
    super.refresh();
    // A null or empty URL clears the image instead of asking ResourceUtil for a drawable.
    if (StringUtils.isEmpty(this.imageUrl)) {
      this.imageView.setImageDrawable(null);
    } else {
      this.imageView.setImageDrawable(ResourceUtil.getDrawable(this.imageUrl));
    }
    this.content.refresh();
  }
  
  @Override
  public final void initViews(Context context)
  {
    // i becomes the row's left padding, j the content's vertical margins, and k the image margins
    // plus the row's other padding, with the bottom doubled.
    int i = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_padding);
    int j = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_top_bottom_padding);
    int k = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_image_margin_5);
    this.imageView = new ImageView(context);
    int m;
    int n;
    // Small-density screens use their own size resources; m and n are the image width and height
    // in pixels.
    if (ChannelDrawables.isSmallDensity())
    {
      m = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_smalldensity_small_image_width);
      n = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_smalldensity_small_image_height);
    }
    else
    {
      m = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_width);
      n = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_height);
    }
    FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(m, n);
    imageParams.leftMargin = ((int)ResourceUtil.getDimension(R.dimen.infoflow_item_image_and_title_margin));
    imageParams.bottomMargin = k;
    imageParams.topMargin = k;
    this.content = new ImageCardContent(this, context);
    // Weight 1 lets the content take whatever width the image leaves.
    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)ResourceUtil.getDimension(R.dimen.infoflow_item_general_card_height), 1.0F);
    contentParams.bottomMargin = j;
    contentParams.topMargin = j;
    this.mContainer = new LinearLayout(context);
    // Horizontal row with children centred vertically.
    this.mContainer.setOrientation(LinearLayout.HORIZONTAL);
    this.mContainer.setGravity(Gravity.CENTER_VERTICAL);
    this.mContainer.setPadding(i, k, k, k * 2);
    // The content is added before the image, so in the horizontal row the text sits left and the
    // image right.
    this.mContainer.addView(this.content, contentParams);
    this.mContainer.addView(this.imageView, imageParams);
    addView(this.mContainer);
    // imageUrl is still unset here, so the image starts empty and the content gets its first
    // refresh.
    refresh();
  }
  
  @Override
  public final void bind(int index, ArticleBase article)
  {
    // Rejects null or mismatched articles; the message gives the received data type, or "null",
    // and the expected card type.
    if (!(article != null && ChannelTypes.IMAGE_CARD == article.getDataType())) {
      throw new RuntimeException("Invalid card data. DataType:" + (article == null ? "null" : String.valueOf(article.getDataType())) + " CardType:" + ChannelTypes.IMAGE_CARD);
    }
    // Assumes every IMAGE_CARD article is a GuideCard; any other subclass fails here with
    // ClassCastException.
    GuideCard guideCard = (GuideCard)article;
    this.imageUrl = guideCard.imageUrl;
    if (StringUtils.isEmpty(this.imageUrl)) {
      this.imageView.setImageDrawable(null);
    } else {
      this.imageView.setImageDrawable(ResourceUtil.getDrawable(this.imageUrl));
    }
    // Source data goes to the content first, then title and subtitle are wrapped in a fresh
    // CardItemInfo.
    this.content.bindData(guideCard.sourceData, null, false);
    CardItemInfo info = new CardItemInfo();
    info.subtitle = guideCard.subtitle;
    info.title = guideCard.title;
    this.content.bind(info);
  }
  
  @Override
  public final void unbind() {}
  
  @Override
  public final int getDataType()
  {
    return ChannelTypes.IMAGE_CARD;
  }
}
