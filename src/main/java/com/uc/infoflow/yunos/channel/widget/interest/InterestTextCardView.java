/*
 * Shows a text-only prompt card: two short texts side by side inside a padded, margined bubble.
 * The first text is themed grey and the second yellow. initContent builds the views and posts
 * BubbleShakeRunnable 50 ms later to wobble the bubble. onThemeChange reapplies the nine-patch
 * background and text colours, guarding against views that are not yet created. bind and unbind do
 * nothing because the content does not depend on the article.
 */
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
  /**
   * Left package-private so BubbleShakeRunnable can start its animation on this layout.
   */
  LinearLayout bubbleLayout;
  private TextView partOneText;
  private TextView partTwoText;

  public InterestTextCardView(Context context)
  {
    super(context);
    // count the first display of this card
    VideoConfig videoConfig = VideoConfig.getInstance();
    if (!videoConfig.interestTextCardShown)
    {
      videoConfig.interestTextCardShown = true;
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
  public final void bind(int position, ArticleBase article)
  {
  }

  @Override
  public final void onThemeChange()
  {
    super.onThemeChange();
    Drawable bubble;
    if (this.bubbleLayout != null)
    {
      // A nine-patch background stretches around the text row and the 10 dp vertical padding.
      bubble = ResourceUtil.getDrawable("interest_text_card_icon_bubble.9.png");
      this.bubbleLayout.setBackgroundDrawable(bubble);
    }
    if (this.partOneText != null)
      this.partOneText.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
    if (this.partTwoText != null)
      this.partTwoText.setTextColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
  }

  @Override
  public final void initContent(Context context)
  {
    this.bubbleLayout = new LinearLayout(context);
    this.bubbleLayout.setGravity(Gravity.CENTER);
    LinearLayout textRow = new LinearLayout(context);
    this.partOneText = new TextView(context);
    this.partOneText.setText(ResourceUtil.getString(R.string.infoflow_interest_text_card_part_1_text));
    this.partOneText.setTextSize(11.0F);
    textRow.addView(this.partOneText);
    this.partTwoText = new TextView(context);
    this.partTwoText.setText(ResourceUtil.getString(R.string.infoflow_interest_text_card_part_2_text));
    this.partTwoText.setTextSize(11.0F);
    textRow.addView(this.partTwoText);
    ViewGroup.LayoutParams textRowParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.bubbleLayout.addView(textRow, textRowParams);
    // Only top and bottom padding are set. The horizontal inset comes from the 10 dp side margins
    // below.
    int topPadding = (int)DensityUtil.dpToPx(getContext(), 10.0F);
    int bottomPadding = (int)DensityUtil.dpToPx(getContext(), 10.0F);
    this.bubbleLayout.setPadding(0, topPadding, 0, bottomPadding);
    LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    bubbleParams.topMargin = (int)DensityUtil.dpToPx(getContext(), 11.0F);
    bubbleParams.bottomMargin = (int)DensityUtil.dpToPx(getContext(), 14.0F);
    bubbleParams.leftMargin = (int)DensityUtil.dpToPx(getContext(), 10.0F);
    bubbleParams.rightMargin = (int)DensityUtil.dpToPx(getContext(), 10.0F);
    // The bubble sits in an extra LinearLayout so its LinearLayout margins apply inside the card's
    // FrameLayout.
    LinearLayout bubbleRow = new LinearLayout(getContext());
    bubbleRow.addView(this.bubbleLayout, bubbleParams);
    addView(bubbleRow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    // The shake is posted with a 50 ms delay, after the bubble and its text have been added.
    TaskScheduler.postDelayed(2, new BubbleShakeRunnable(this), 50L);
  }

  @Override
  public final void unbind()
  {
  }
}
