/*
 * Builds the category interest card: three rows of selectable chips defined by parallel title, key
 * and type arrays. Picks are kept in one static key list shared by every instance. The base class
 * builds the rows and handles toggling. This class restyles the chips on theme change and restores
 * their selected state on bind from that list. Tapping the last chip, whose key is checked in
 * toggleItem, sends the whole key list through handleAction instead of toggling. Loading the card
 * cancels the video preload and disables video before reporting item id 100.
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
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.city.VideoConfig;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

import java.util.ArrayList;
import java.util.Iterator;

public final class CategoryChannelView extends InterestSelectionCard
{
  /**
   * Within a row, index i of the titles, keys and types arrays describes the same chip. Keys may
   * differ from titles (two first-row entries do). Selection and the tap check in toggleItem use
   * the key, not the title.
   */
  private static final String[] firstRowTitles;
  private static final String[] firstRowKeys;
  private static final int[] firstRowTypes;
  private static final String[] secondRowTitles;
  private static final String[] secondRowKeys;
  private static final int[] secondRowTypes;
  private static final String[] thirdRowTitles;
  private static final String[] thirdRowKeys;
  private static final int[] thirdRowTypes;
  /**
   * This list is static, so every instance of this card reads and writes the same list, and picks
   * survive when the view is rebuilt.
   */
  private static ArrayList selectedKeys = new ArrayList();
  /**
   * Holds the time of the last accepted tap on the last chip. It starts at 0, so the first tap
   * always passes the 500 ms check.
   */
  private long lastMoreClickTime;

  static
  {
    firstRowTitles = new String[4];
    firstRowTitles[0] = "\u65f6\u653f";
    firstRowTitles[1] = "\u793e\u4f1a";
    firstRowTitles[2] = "\u5a31\u4e50";
    firstRowTitles[3] = "\u4f53\u80b2";
    firstRowKeys = new String[4];
    firstRowKeys[0] = "\u65f6\u653f";
    firstRowKeys[1] = "\u793e\u4f1a";
    firstRowKeys[2] = "\u660e\u661f\u5a31\u4e50";
    firstRowKeys[3] = "\u5176\u5b83\u4f53\u80b2";
    firstRowTypes = new int[4];
    firstRowTypes[0] = 1;
    firstRowTypes[1] = 1;
    firstRowTypes[2] = 1;
    firstRowTypes[3] = 1;
    secondRowTitles = new String[4];
    secondRowTitles[0] = "\u8d22\u7ecf";
    secondRowTitles[1] = "\u5386\u53f2";
    secondRowTitles[2] = "\u519b\u4e8b";
    secondRowTitles[3] = "\u79d1\u6280";
    secondRowKeys = new String[4];
    secondRowKeys[0] = "\u8d22\u7ecf";
    secondRowKeys[1] = "\u5386\u53f2";
    secondRowKeys[2] = "\u519b\u4e8b";
    secondRowKeys[3] = "\u79d1\u6280";
    secondRowTypes = new int[4];
    secondRowTypes[0] = 1;
    secondRowTypes[1] = 1;
    secondRowTypes[2] = 1;
    secondRowTypes[3] = 1;
    thirdRowTitles = new String[3];
    thirdRowTitles[0] = "\u5947\u95fb";
    thirdRowTitles[1] = "\u51b7\u77e5\u8bc6";
    thirdRowTitles[2] = "\u66f4\u591a...";
    thirdRowKeys = new String[3];
    thirdRowKeys[0] = "\u5947\u95fb";
    thirdRowKeys[1] = "\u51b7\u77e5\u8bc6";
    thirdRowKeys[2] = "\u66f4\u591a";
    thirdRowTypes = new int[3];
    thirdRowTypes[0] = 1;
    thirdRowTypes[1] = 1;
    thirdRowTypes[2] = 2;
  }

  public CategoryChannelView(Context context)
  {
    super(context);
    // count the first display of this card
    VideoConfig videoConfig = VideoConfig.getInstance();
    // The flag lives on the VideoConfig singleton, so the counter goes up only while the flag is
    // still unset, not once per constructed view.
    if (!videoConfig.categoryCardShown)
    {
      videoConfig.categoryCardShown = true;
      StatsRecorder.putInt("2FF7C790F3F8005D19A020604E085082",
          StatsRecorder.getInt("2FF7C790F3F8005D19A020604E085082") + 1);
    }
  }

  @Override
  protected final void loadData()
  {
    // Video preloading is cancelled and video disabled before the action and the report, so
    // nothing started earlier keeps running once this card loads.
    VideoConfig.getInstance().cancelPreload();
    VideoConfig.getInstance().disableVideo();
    handleAction(25, null, null);
    reportItemId(100L);
  }

  @Override
  final View createExtraView(Context context)
  {
    LinearLayout rowsLayout = new LinearLayout(context);
    rowsLayout.setOrientation(LinearLayout.VERTICAL);
    rowsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    // Rows are added top to bottom in this order. The third row is the only one holding the type-2
    // entry.
    addItemRow(rowsLayout, firstRowTitles, firstRowKeys, firstRowTypes);
    addItemRow(rowsLayout, secondRowTitles, secondRowKeys, secondRowTypes);
    addItemRow(rowsLayout, thirdRowTitles, thirdRowKeys, thirdRowTypes);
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
    // Four chips plus the three gaps between them. For example, itemWidth 60 and itemSpacing 10
    // give 4*60 + 3*10 = 270.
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
      // Both backgrounds are rebuilt on every theme change, from 30 dp and 1 dp sizes, so they
      // pick up the new theme's black and yellow.
      itemView.normalBackground = ChannelDrawables.createStrokeDrawable(ResourceUtil.dpToPx(30.0F), ResourceUtil.dpToPx(1.0F), ThemeManager.getInstance().theme.getColor("default_black"));
      itemView.selectedBackground = ChannelDrawables.createStrokeDrawable(ResourceUtil.dpToPx(30.0F), ResourceUtil.dpToPx(1.0F), ThemeManager.getInstance().theme.getColor("default_yellow"));
      // The text colour list uses iconColor for its first state and the theme yellow for the other
      // two.
      itemView.setTextColor(DensityUtil.createColorStateList(iconColor, selectedColor, selectedColor));
    }
  }

  @Override
  public final void bind(int position, ArticleBase article)
  {
    super.bind(position, article);
    Iterator iterator = getItemViews().iterator();
    while (iterator.hasNext())
    {
      ChannelItemView itemView = (ChannelItemView)iterator.next();
      // Each chip's state is recomputed from the shared key list, so a recycled view shows the
      // current picks, not what it last displayed.
      itemView.updateSelectedState(isKeySelected(itemView.label), false);
    }
  }

  @Override
  public final int getCardType()
  {
    return ChannelTypes.INTEREST_CATEGORY_CARD;
  }

  @Override
  protected final void uploadSelections()
  {
    super.uploadSelections();
  }

  @Override
  protected final void confirmSelection()
  {
    super.confirmSelection();
  }

  // the last item sends the selected keys instead of toggling; taps within 500 ms are ignored
  @Override
  protected final void toggleItem(ChannelItemView clickedView)
  {
    if ("\u66f4\u591a".equals(clickedView.label))
    {
      // Math.abs means a clock moved backwards by more than 500 ms also lets the tap through.
      if (Math.abs(System.currentTimeMillis() - this.lastMoreClickTime) > 500L)
      {
        // The last chip is forced back to unselected, so it never stays highlighted like a normal
        // pick.
        clickedView.setSelected(false);
        EventBundle bundle = EventBundle.obtain();
        bundle.put(EventKeys.SELECTED_KEYS, selectedKeys);
        handleAction(227, bundle, null);
        // The bundle is recycled as soon as handleAction returns.
        bundle.recycle();
        // The time is stored only when the action fires, so the 500 ms window counts from the last
        // accepted tap, not from ignored ones.
        this.lastMoreClickTime = System.currentTimeMillis();
      }
    }
    else
      super.toggleItem(clickedView);
  }
}
