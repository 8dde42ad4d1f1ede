/*
 * Builds the sports interest card: two rows of four selectable chips whose keys equal their
 * titles. Picks go into a static key list separate from the category card's list. Theme restyling
 * matches the category card. Every tap toggles normally, because this card has no special chip.
 * Loading may preload channel 923258246 when VideoConfig is enabled, clears the disabled flag
 * instead of disabling video, and reports that same id.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.article.ArticleManager;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.channel.city.VideoConfig;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

import java.util.ArrayList;
import java.util.Iterator;

public final class SportsChannelView extends InterestSelectionCard
{
  private static final String[] firstRowTitles;
  private static final String[] firstRowKeys;
  private static final int[] firstRowTypes;
  private static final String[] secondRowTitles;
  private static final String[] secondRowKeys;
  private static final int[] secondRowTypes;
  /**
   * This is a different static list from CategoryChannelView's, so sports picks and category picks
   * never mix. All sports card instances share it.
   */
  private static ArrayList selectedKeys = new ArrayList();

  static
  {
    firstRowTitles = new String[4];
    firstRowTitles[0] = "NBA";
    firstRowTitles[1] = "CBA";
    firstRowTitles[2] = "\u4e2d\u56fd\u8db3\u7403";
    firstRowTitles[3] = "\u56fd\u9645\u8db3\u7403";
    firstRowKeys = new String[4];
    firstRowKeys[0] = "NBA";
    firstRowKeys[1] = "CBA";
    firstRowKeys[2] = "\u4e2d\u56fd\u8db3\u7403";
    firstRowKeys[3] = "\u56fd\u9645\u8db3\u7403";
    firstRowTypes = new int[4];
    firstRowTypes[0] = 1;
    firstRowTypes[1] = 1;
    firstRowTypes[2] = 1;
    firstRowTypes[3] = 1;
    secondRowTitles = new String[4];
    secondRowTitles[0] = "F1";
    secondRowTitles[1] = "\u7f51\u7403";
    secondRowTitles[2] = "\u6237\u5916\u8fd0\u52a8";
    secondRowTitles[3] = "\u6027\u611f\u82b1\u8fb9";
    secondRowKeys = new String[4];
    secondRowKeys[0] = "F1";
    secondRowKeys[1] = "\u7f51\u7403";
    secondRowKeys[2] = "\u6237\u5916\u8fd0\u52a8";
    secondRowKeys[3] = "\u6027\u611f\u82b1\u8fb9";
    secondRowTypes = new int[4];
    secondRowTypes[0] = 1;
    secondRowTypes[1] = 1;
    secondRowTypes[2] = 1;
    secondRowTypes[3] = 1;
  }

  public SportsChannelView(Context context)
  {
    super(context);
    // count the first display of this card
    VideoConfig videoConfig = VideoConfig.getInstance();
    if (!videoConfig.sportsCardShown)
    {
      videoConfig.sportsCardShown = true;
      StatsRecorder.putInt("9EC69ADF5C5889B5CC9D21E0307721EF",
          StatsRecorder.getInt("9EC69ADF5C5889B5CC9D21E0307721EF") + 1);
    }
  }

  @Override
  final View createExtraView(Context context)
  {
    // The 13 sp text size is assigned first, before any row is built.
    this.itemTextSize = 13.0F;
    LinearLayout rowsLayout = new LinearLayout(context);
    rowsLayout.setOrientation(LinearLayout.VERTICAL);
    rowsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    addItemRow(rowsLayout, firstRowTitles, firstRowKeys, firstRowTypes);
    addItemRow(rowsLayout, secondRowTitles, secondRowKeys, secondRowTypes);
    return rowsLayout;
  }

  @Override
  protected final ArrayList getSelectedKeys()
  {
    return selectedKeys;
  }

  @Override
  final int getMaxButtonWidth()
  {
    // Same arithmetic as the category card: four chips and three gaps. For example, 4*60 + 3*10 =
    // 270.
    return 4 * itemWidth + 3 * itemSpacing;
  }

  @Override
  public final void onThemeChange()
  {
    super.onThemeChange();
    int selectedColor = ThemeManager.getInstance().theme.getColor("default_yellow");
    Iterator iterator = getItemViews().iterator();
    while (iterator.hasNext())
    {
      ChannelItemView itemView = (ChannelItemView)iterator.next();
      // The backgrounds are rebuilt per chip on each theme change, so colours follow the current
      // theme.
      itemView.normalBackground = ChannelDrawables.createStrokeDrawable(ResourceUtil.dpToPx(30.0F), ResourceUtil.dpToPx(1.0F), ThemeManager.getInstance().theme.getColor("default_black"));
      itemView.selectedBackground = ChannelDrawables.createStrokeDrawable(ResourceUtil.dpToPx(30.0F), ResourceUtil.dpToPx(1.0F), ThemeManager.getInstance().theme.getColor("default_yellow"));
      itemView.setTextColor(DensityUtil.createColorStateList(iconColor, selectedColor, selectedColor));
    }
  }

  @Override
  protected final void toggleItem(ChannelItemView clickedView)
  {
    // Only delegates, because no chip here needs the special handling the category card gives its
    // last chip.
    super.toggleItem(clickedView);
  }

  @Override
  protected final void confirmSelection()
  {
    super.confirmSelection();
  }

  @Override
  protected final void uploadSelections()
  {
    super.uploadSelections();
  }

  @Override
  public final int getCardType()
  {
    return ChannelTypes.INTEREST_SPORTS_CARD;
  }

  @Override
  protected final void loadData()
  {
    // The preload runs only while VideoConfig is enabled. The channel id matches the one reported
    // below.
    if (VideoConfig.getInstance().enabled)
      ArticleManager.getInstance().preloadChannel(923258246L, ChannelTypes.INTEREST_SPORTS_CARD);
    VideoConfig.getInstance();
    // Unlike the category card, which disables video on load, this card clears the disabled flag.
    VideoConfig.clearDisabledFlag();
    handleAction(25, null, null);
    // The reported id equals the preloaded channel id, unlike the category card's fixed 100.
    reportItemId(923258246L);
  }
}
