/*
 * Toolbar-style comment button: a centred icon, plus a count label once a non-zero count is set.
 * Each call to setCommentCount rebuilds the children through refreshLayout. The icon file names
 * come from setWhiteTheme, and the label font is loaded lazily into a static shared by every
 * instance. With a count, the icon switches to its second image and the count is tinted with the
 * theme's "default_yellow" colour.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.AlphaDrawable;

public final class CommentCountView extends RelativeLayout
{
  protected ImageView iconView;
  private TextView countText;
  private String commentCount;
  private String normalIconName;
  private String pressedIconName;
  /**
   * Set only by refreshLayout: 1 after the icon-only layout, 2 once the count label is added as
   * well.
   */
  private int displayMode;
  private int iconAlpha;
  /** The count's font, read from the assets once for every card. */
  private static Typeface sCountTypeface;

  public CommentCountView(Context context)
  {
    super(context);
    setWhiteTheme(true);
    this.iconView = new ImageView(getContext());
    this.iconView.setId(1001);
    this.countText = new TextView(getContext());
    // Fully opaque alpha, passed to every AlphaDrawable built for the icon.
    this.iconAlpha = 255;
    refreshLayout();
  }

  /**
   * Only swaps the two file names; the icon on screen changes at the next refreshLayout, so a
   * later call needs a setCommentCount to show.
   */
  public final void setWhiteTheme(boolean white)
  {
    if (white)
    {
      this.normalIconName = "infoflow_toolbar_comment_wt.png";
      this.pressedIconName = "infoflow_toolbar_comment_1_wt.png";
      return;
    }
    this.normalIconName = "infoflow_toolbar_comment.png";
    this.pressedIconName = "infoflow_toolbar_comment_1.png";
  }

  private void refreshLayout()
  {
    // Every child is removed first, so repeated calls never add the icon or the label twice.
    removeAllViewsInLayout();
    if (this.iconView != null)
    {
      this.iconView.setImageDrawable(ResourceUtil.transformDrawable(new AlphaDrawable(getResources(), ResourceUtil.getDrawable(this.normalIconName), this.iconAlpha)));
      this.displayMode = 1;
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.infoflow_toolbar_item_icon_width), (int)ResourceUtil.getDimension(R.dimen.infoflow_toolbar_item_icon_height));
      // 13 is RelativeLayout.CENTER_IN_PARENT.
      iconParams.addRule(13);
      addView(this.iconView, iconParams);
    }
    // A null, empty or "0" count stops here, leaving the icon-only layout with the first image and
    // display mode 1.
    if ((StringUtils.isEmpty(this.commentCount)) || ("0".equals(this.commentCount)) || (this.countText == null))
      return;
    this.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.infoflow_toolbar_item_comment_num_s));
    if (sCountTypeface == null)
      sCountTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf");
    this.countText.setTypeface(sCountTypeface);
    // single digits get a leading space, counts from 10000 on are shown in thousands
    if (Integer.valueOf(this.commentCount).intValue() < 10)
      this.commentCount = (" " + this.commentCount);
    else if (Integer.valueOf(this.commentCount).intValue() >= 10000)
      this.commentCount = (Integer.valueOf(this.commentCount).intValue() / 1000 + "K");
    // The shortened text is written back into commentCount: "7" becomes " 7", "12345" becomes
    // "12K" because integer division drops the remainder, and "9999" stays as it is.
    this.countText.setText(this.commentCount);
    this.countText.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_yellow"));
    this.countText.setAlpha(1.0F);
    this.iconView.setImageDrawable(ResourceUtil.transformDrawable(new AlphaDrawable(getResources(), ResourceUtil.getDrawable(this.pressedIconName), this.iconAlpha)));
    this.displayMode = 2;
    RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The label has no alignment rule, so it sits at the top-left corner shifted right by this
    // margin.
    countParams.leftMargin = ((int)ResourceUtil.getDimension(R.dimen.infoflow_item_video_comment_num_left_margin));
    addView(this.countText, countParams);
  }

  public final void setCommentCount(String count)
  {
    // An empty count is ignored, so a count once shown cannot be cleared through this method.
    if (StringUtils.isEmpty(count))
      return;
    this.commentCount = count;
    refreshLayout();
  }
}
