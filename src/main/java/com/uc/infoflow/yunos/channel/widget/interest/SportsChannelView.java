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
   * Static, so every instance of this card reads and edits one shared list of selected keys.
   */
  private static ArrayList selectedKeys = new ArrayList();

  static
  {
    String[] arrayOfString1 = new String[4];
    arrayOfString1[0] = "NBA";
    arrayOfString1[1] = "CBA";
    arrayOfString1[2] = "\u4e2d\u56fd\u8db3\u7403";
    arrayOfString1[3] = "\u56fd\u9645\u8db3\u7403";
    firstRowTitles = arrayOfString1;
    String[] arrayOfString2 = new String[4];
    arrayOfString2[0] = "NBA";
    arrayOfString2[1] = "CBA";
    arrayOfString2[2] = "\u4e2d\u56fd\u8db3\u7403";
    arrayOfString2[3] = "\u56fd\u9645\u8db3\u7403";
    firstRowKeys = arrayOfString2;
    int[] arrayOfInt1 = new int[4];
    arrayOfInt1[0] = 1;
    arrayOfInt1[1] = 1;
    arrayOfInt1[2] = 1;
    arrayOfInt1[3] = 1;
    firstRowTypes = arrayOfInt1;
    String[] arrayOfString3 = new String[4];
    arrayOfString3[0] = "F1";
    arrayOfString3[1] = "\u7f51\u7403";
    arrayOfString3[2] = "\u6237\u5916\u8fd0\u52a8";
    arrayOfString3[3] = "\u6027\u611f\u82b1\u8fb9";
    secondRowTitles = arrayOfString3;
    String[] arrayOfString4 = new String[4];
    arrayOfString4[0] = "F1";
    arrayOfString4[1] = "\u7f51\u7403";
    arrayOfString4[2] = "\u6237\u5916\u8fd0\u52a8";
    arrayOfString4[3] = "\u6027\u611f\u82b1\u8fb9";
    secondRowKeys = arrayOfString4;
    int[] arrayOfInt2 = new int[4];
    arrayOfInt2[0] = 1;
    arrayOfInt2[1] = 1;
    arrayOfInt2[2] = 1;
    arrayOfInt2[3] = 1;
    secondRowTypes = arrayOfInt2;
  }

  public SportsChannelView(Context paramContext)
  {
    super(paramContext);
    // count the first display of this card
    VideoConfig localVideoConfig = VideoConfig.getInstance();
    // The flag on the shared VideoConfig keeps the counter from rising again for later instances
    // while the flag stays set.
    if (!localVideoConfig.sportsCardShown)
    {
      localVideoConfig.sportsCardShown = true;
      StatsRecorder.putInt("9EC69ADF5C5889B5CC9D21E0307721EF",
          StatsRecorder.getInt("9EC69ADF5C5889B5CC9D21E0307721EF") + 1);
    }
  }

  @Override
  final View createExtraView(Context paramContext)
  {
    // Set before the rows are built, so items created by addItemRow can pick up the smaller size.
    this.itemTextSize = 13.0F;
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(1);
    localLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    addItemRow(localLinearLayout, firstRowTitles, firstRowKeys, firstRowTypes);
    addItemRow(localLinearLayout, secondRowTitles, secondRowKeys, secondRowTypes);
    return localLinearLayout;
  }

  @Override
  protected final ArrayList getSelectedKeys()
  {
    return selectedKeys;
  }

  @Override
  final int getMaxButtonWidth()
  {
    // Both rows hold four items, so four item widths plus three corrections, one per gap. For
    // example, with width 60 and correction 8 this gives 264.
    return 4 * itemWidth + 3 * itemSpacing;
  }

  @Override
  public final void onThemeChange()
  {
    super.onThemeChange();
    // The stroke drawables are rebuilt for every item so each one picks up the new theme colours.
    int i = ThemeManager.getInstance().theme.getColor("default_yellow");
    Iterator localIterator = getItemViews().iterator();
    while (localIterator.hasNext())
    {
      ChannelItemView localChannelItemView = (ChannelItemView)localIterator.next();
      localChannelItemView.normalBackground = ChannelDrawables.createStrokeDrawable(ResourceUtil.dpToPx(30.0F), ResourceUtil.dpToPx(1.0F), ThemeManager.getInstance().theme.getColor("default_black"));
      localChannelItemView.selectedBackground = ChannelDrawables.createStrokeDrawable(ResourceUtil.dpToPx(30.0F), ResourceUtil.dpToPx(1.0F), ThemeManager.getInstance().theme.getColor("default_yellow"));
      // The second and third colours are both the theme yellow, matching the selected stroke.
      localChannelItemView.setTextColor(DensityUtil.createColorStateList(iconColor, i, i));
    }
  }

  @Override
  protected final void toggleItem(ChannelItemView paramChannelItemView)
  {
    super.toggleItem(paramChannelItemView);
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
    // The channel is preloaded only when the config allows it. The category card cancels
    // preloading in its own loadData.
    if (VideoConfig.getInstance().enabled)
      ArticleManager.getInstance().preloadChannel(923258246L, ChannelTypes.INTEREST_SPORTS_CARD);
    VideoConfig.getInstance();
    // Called statically. This undoes the disabled state that the category card's loadData sets.
    VideoConfig.clearDisabledFlag();
    handleAction(25, null, null);
    // The same id that was preloaded above is reported here.
    reportItemId(923258246L);
  }
}
