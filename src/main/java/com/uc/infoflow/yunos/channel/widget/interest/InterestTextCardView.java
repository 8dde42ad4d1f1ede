package com.uc.infoflow.yunos.channel.widget.interest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.city.VideoConfig;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public final class InterestTextCardView extends BaseCard
{
  LinearLayout bubbleLayout;
  private TextView partOneText;
  private TextView partTwoText;

  public InterestTextCardView(Context paramContext)
  {
    super(paramContext);
    // count the first display of this card
    VideoConfig localVideoConfig = VideoConfig.getInstance();
    if (!localVideoConfig.interestTextCardShown)
    {
      localVideoConfig.interestTextCardShown = true;
      StatsRecorder.putInt("E0A281C308EF6FF3FD1B7CD53453C01A",
          StatsRecorder.getInt("E0A281C308EF6FF3FD1B7CD53453C01A") + 1);
    }
  }

  @Override
  public final int getCardType()
  {
    return ChannelTypes.INTEREST_TEXT_CARD;
  }

  @Override
  public final void bind(int paramInt, ArticleBase paramArticleBase)
  {
  }

  @Override
  public final void onThemeChange()
  {
    super.onThemeChange();
    Drawable localDrawable;
    // Each view is null until initContent has run, so every one is checked separately before use.
    if (this.bubbleLayout != null)
    {
      localDrawable = ResourceUtil.getDrawable("interest_text_card_icon_bubble.9.png");
      this.bubbleLayout.setBackgroundDrawable(localDrawable);
    }
    if (this.partOneText != null)
      this.partOneText.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
    if (this.partTwoText != null)
      this.partTwoText.setTextColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
  }

  @Override
  public final void initContent(Context paramContext)
  {
    // The bubble holds both text parts side by side. Their colours are set only in onThemeChange,
    // not here.
    this.bubbleLayout = new LinearLayout(paramContext);
    this.bubbleLayout.setGravity(Gravity.CENTER);
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    this.partOneText = new TextView(paramContext);
    this.partOneText.setText(ResourceUtil.getString(R.string.infoflow_interest_text_card_part_1_text));
    this.partOneText.setTextSize(11.0F);
    localLinearLayout.addView(this.partOneText);
    this.partTwoText = new TextView(paramContext);
    this.partTwoText.setText(ResourceUtil.getString(R.string.infoflow_interest_text_card_part_2_text));
    this.partTwoText.setTextSize(11.0F);
    localLinearLayout.addView(this.partTwoText);
    ViewGroup.LayoutParams localLayoutParams1 = new ViewGroup.LayoutParams(-2, -2);
    this.bubbleLayout.addView(localLinearLayout, localLayoutParams1);
    int i = (int)DensityUtil.dpToPx(getContext(), 10.0F);
    int j = (int)DensityUtil.dpToPx(getContext(), 10.0F);
    // Only vertical padding is used, 10 dp at top and bottom. The side spacing comes from the
    // margins below.
    this.bubbleLayout.setPadding(0, i, 0, j);
    // The bubble spans the width less 10 dp margins on each side, with 11 dp above and 14 dp
    // below.
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams2.topMargin = (int)DensityUtil.dpToPx(getContext(), 11.0F);
    localLayoutParams2.bottomMargin = (int)DensityUtil.dpToPx(getContext(), 14.0F);
    localLayoutParams2.leftMargin = (int)DensityUtil.dpToPx(getContext(), 10.0F);
    localLayoutParams2.rightMargin = (int)DensityUtil.dpToPx(getContext(), 10.0F);
    LinearLayout localLinearLayout1 = new LinearLayout(getContext());
    localLinearLayout1.addView(this.bubbleLayout, localLayoutParams2);
    addView(localLinearLayout1, new FrameLayout.LayoutParams(-1, -2));
    // The shake starts 50 ms after the bubble has been added to the card, not during construction.
    TaskScheduler.postDelayed(2, new BubbleShakeRunnable(this), 50L);
  }

  @Override
  public final void unbind()
  {
  }
}
