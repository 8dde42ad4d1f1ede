/*
 * Shows a single full-width image card. initContent puts a bare view in a centred row.
 * onThemeChange loads the themed image as that view's background, then refreshIconSize sizes the
 * view to the screen width at the image's aspect ratio. bind only repeats that sizing, because the
 * card shows the same image for every article. The first creation also bumps a display counter
 * once, guarded by a flag on VideoConfig.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.infoflow.yunos.channel.city.VideoConfig;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public final class InterestCardView extends BaseCard
{
  private View iconView;

  public InterestCardView(Context context)
  {
    super(context);
  }

  @Override
  public final void initContent(Context context)
  {
    // The view gets no size here. Its width and height are set only by refreshIconSize once it has
    // a background.
    this.iconView = new View(context);
    LinearLayout iconRow = new LinearLayout(context);
    iconRow.setGravity(Gravity.CENTER_HORIZONTAL);
    iconRow.addView(this.iconView);
    FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    rowParams.gravity = Gravity.CENTER;
    addView(iconRow, rowParams);
    // count the first display of this card
    VideoConfig videoConfig = VideoConfig.getInstance();
    if (!videoConfig.interestCardShown)
    {
      videoConfig.interestCardShown = true;
      StatsRecorder.putInt("0CA2AE9618E0325CEE020B4CB09BB9BC",
          StatsRecorder.getInt("0CA2AE9618E0325CEE020B4CB09BB9BC") + 1);
    }
  }

  @Override
  public final int getCardType()
  {
    return ChannelTypes.INTEREST_IMAGE_CARD;
  }

  @Override
  public final void onThemeChange()
  {
    super.onThemeChange();
    // The image is reloaded on each theme change. The size is then recomputed because the new
    // drawable's intrinsic size may differ.
    Drawable drawable = ResourceUtil.getDrawable("infoflow_interest_card.jpg");
    ResourceUtil.applyTheme(drawable);
    this.iconView.setBackgroundDrawable(drawable);
    refreshIconSize();
  }

  // scales the image to the screen width, keeping its aspect ratio
  private void refreshIconSize()
  {
    // The params are LinearLayout ones only after iconRow.addView, so this does nothing before
    // initContent has run.
    if ((this.iconView != null) && ((this.iconView.getLayoutParams() instanceof LinearLayout.LayoutParams)))
    {
      LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams)this.iconView.getLayoutParams();
      // Without a background the width stays -1, which is MATCH_PARENT, and the height 0, so the
      // view takes no vertical space.
      int width = -1;
      int height = 0;
      Drawable background = this.iconView.getBackground();
      if (background != null)
      {
        int drawableWidth = background.getIntrinsicWidth();
        int drawableHeight = background.getIntrinsicHeight();
        width = DeviceUtil.getScreenWidth();
        // For a 1080 px screen and a 720x360 image: 1080 / 720 * 360 = 540 px high.
        height = Math.round((float)width / drawableWidth * drawableHeight);
      }
      iconParams.width = width;
      iconParams.height = height;
      iconParams.gravity = Gravity.CENTER_HORIZONTAL;
      this.iconView.setLayoutParams(iconParams);
    }
  }

  @Override
  public final void bind(int position, ArticleBase article)
  {
    // The article is ignored. Only the size is refreshed, in case the screen width changed.
    refreshIconSize();
  }

  @Override
  public final void unbind()
  {
  }
}
