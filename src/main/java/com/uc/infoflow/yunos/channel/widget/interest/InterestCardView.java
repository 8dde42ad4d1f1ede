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

  public InterestCardView(Context paramContext)
  {
    super(paramContext);
  }

  @Override
  public final void initContent(Context paramContext)
  {
    this.iconView = new View(paramContext);
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    localLinearLayout.addView(this.iconView);
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -2);
    localLayoutParams.gravity = Gravity.CENTER;
    addView(localLinearLayout, localLayoutParams);
    // count the first display of this card
    VideoConfig localVideoConfig = VideoConfig.getInstance();
    // The flag on the shared VideoConfig keeps the counter from rising again for later cards while
    // the flag stays set.
    if (!localVideoConfig.interestCardShown)
    {
      localVideoConfig.interestCardShown = true;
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
    Drawable localDrawable = ResourceUtil.getDrawable("infoflow_interest_card.jpg");
    ResourceUtil.applyTheme(localDrawable);
    this.iconView.setBackgroundDrawable(localDrawable);
    // Resized after the new drawable is set, since its intrinsic size drives the height.
    refreshIconSize();
  }

  // scales the image to the screen width, keeping its aspect ratio
  private void refreshIconSize()
  {
    // The check holds once iconView is inside the LinearLayout; before initContent the view is
    // null and nothing is resized.
    if ((this.iconView != null) && ((this.iconView.getLayoutParams() instanceof LinearLayout.LayoutParams)))
    {
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.iconView.getLayoutParams();
      // With no background, the view fills the width at zero height, so nothing shows.
      int i = -1;
      int j = 0;
      Drawable localDrawable = this.iconView.getBackground();
      if (localDrawable != null)
      {
        int drawableWidth = localDrawable.getIntrinsicWidth();
        int drawableHeight = localDrawable.getIntrinsicHeight();
        i = DeviceUtil.getScreenWidth();
        // Float division keeps the ratio exact. With a 1080 px screen and a 720x360 drawable, the
        // height is 1080 / 720 * 360 = 540.
        j = Math.round((float)i / drawableWidth * drawableHeight);
      }
      localLayoutParams.width = i;
      localLayoutParams.height = j;
      localLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
      this.iconView.setLayoutParams(localLayoutParams);
    }
  }

  @Override
  public final void bind(int paramInt, ArticleBase paramArticleBase)
  {
    refreshIconSize();
  }

  @Override
  public final void unbind()
  {
  }
}
