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
   * Static, so every instance of this card reads and edits one shared list of selected keys.
   */
  private static ArrayList selectedKeys = new ArrayList();
  private long lastMoreClickTime;

  static
  {
    String[] arrayOfString1 = new String[4];
    arrayOfString1[0] = "\u65f6\u653f";
    arrayOfString1[1] = "\u793e\u4f1a";
    arrayOfString1[2] = "\u5a31\u4e50";
    arrayOfString1[3] = "\u4f53\u80b2";
    firstRowTitles = arrayOfString1;
    String[] arrayOfString2 = new String[4];
    arrayOfString2[0] = "\u65f6\u653f";
    arrayOfString2[1] = "\u793e\u4f1a";
    arrayOfString2[2] = "\u660e\u661f\u5a31\u4e50";
    arrayOfString2[3] = "\u5176\u5b83\u4f53\u80b2";
    firstRowKeys = arrayOfString2;
    int[] arrayOfInt1 = new int[4];
    arrayOfInt1[0] = 1;
    arrayOfInt1[1] = 1;
    arrayOfInt1[2] = 1;
    arrayOfInt1[3] = 1;
    firstRowTypes = arrayOfInt1;
    String[] arrayOfString3 = new String[4];
    arrayOfString3[0] = "\u8d22\u7ecf";
    arrayOfString3[1] = "\u5386\u53f2";
    arrayOfString3[2] = "\u519b\u4e8b";
    arrayOfString3[3] = "\u79d1\u6280";
    secondRowTitles = arrayOfString3;
    String[] arrayOfString4 = new String[4];
    arrayOfString4[0] = "\u8d22\u7ecf";
    arrayOfString4[1] = "\u5386\u53f2";
    arrayOfString4[2] = "\u519b\u4e8b";
    arrayOfString4[3] = "\u79d1\u6280";
    secondRowKeys = arrayOfString4;
    int[] arrayOfInt2 = new int[4];
    arrayOfInt2[0] = 1;
    arrayOfInt2[1] = 1;
    arrayOfInt2[2] = 1;
    arrayOfInt2[3] = 1;
    secondRowTypes = arrayOfInt2;
    // The third row's last entry has type 2, and its key is the label that toggleItem treats
    // specially.
    String[] arrayOfString5 = new String[3];
    arrayOfString5[0] = "\u5947\u95fb";
    arrayOfString5[1] = "\u51b7\u77e5\u8bc6";
    arrayOfString5[2] = "\u66f4\u591a...";
    thirdRowTitles = arrayOfString5;
    String[] arrayOfString6 = new String[3];
    arrayOfString6[0] = "\u5947\u95fb";
    arrayOfString6[1] = "\u51b7\u77e5\u8bc6";
    arrayOfString6[2] = "\u66f4\u591a";
    thirdRowKeys = arrayOfString6;
    int[] arrayOfInt3 = new int[3];
    arrayOfInt3[0] = 1;
    arrayOfInt3[1] = 1;
    arrayOfInt3[2] = 2;
    thirdRowTypes = arrayOfInt3;
  }

  public CategoryChannelView(Context paramContext)
  {
    super(paramContext);
    // count the first display of this card
    VideoConfig localVideoConfig = VideoConfig.getInstance();
    // The flag on the shared VideoConfig keeps the counter from rising again for later instances
    // while the flag stays set.
    if (!localVideoConfig.categoryCardShown)
    {
      localVideoConfig.categoryCardShown = true;
      StatsRecorder.putInt("2FF7C790F3F8005D19A020604E085082",
          StatsRecorder.getInt("2FF7C790F3F8005D19A020604E085082") + 1);
    }
  }

  @Override
  protected final void loadData()
  {
    // Preloading is cancelled and video disabled before action 25 runs. The sports card clears
    // this flag again in its own loadData.
    VideoConfig.getInstance().cancelPreload();
    VideoConfig.getInstance().disableVideo();
    handleAction(25, null, null);
    reportItemId(100L);
  }

  @Override
  final View createExtraView(Context paramContext)
  {
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(1);
    localLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    addItemRow(localLinearLayout, firstRowTitles, firstRowKeys, firstRowTypes);
    addItemRow(localLinearLayout, secondRowTitles, secondRowKeys, secondRowTypes);
    addItemRow(localLinearLayout, thirdRowTitles, thirdRowKeys, thirdRowTypes);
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
    // The widest row holds four items, so four item widths plus three corrections, one per gap.
    // For example, with width 60 and correction 8 this gives 264.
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
  public final void bind(int paramInt, ArticleBase paramArticleBase)
  {
    super.bind(paramInt, paramArticleBase);
    // Because the key list is static, each item's state is re-read from it on every bind rather
    // than kept from an earlier one.
    Iterator localIterator = getItemViews().iterator();
    while (localIterator.hasNext())
    {
      ChannelItemView localChannelItemView = (ChannelItemView)localIterator.next();
      localChannelItemView.updateSelectedState(isKeySelected(localChannelItemView.label), false);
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
  protected final void toggleItem(ChannelItemView paramChannelItemView)
  {
    if ("\u66f4\u591a".equals(paramChannelItemView.label))
    {
      // The timestamp moves only when a tap is accepted, so taps closer than 500 ms to the last
      // accepted one are dropped. The absolute value also accepts a tap after a clock set back by
      // more than 500 ms.
      if (Math.abs(System.currentTimeMillis() - this.lastMoreClickTime) > 500L)
      {
        // This item is never left showing as selected, and its key is never added to the list.
        paramChannelItemView.setSelected(false);
        EventBundle localEventBundle = EventBundle.obtain();
        localEventBundle.put(EventKeys.SELECTED_KEYS, selectedKeys);
        handleAction(227, localEventBundle, null);
        // Recycled only after handleAction returns, so the bundle must not be used after this
        // line.
        localEventBundle.recycle();
        this.lastMoreClickTime = System.currentTimeMillis();
      }
    }
    else
      super.toggleItem(paramChannelItemView);
  }
}
