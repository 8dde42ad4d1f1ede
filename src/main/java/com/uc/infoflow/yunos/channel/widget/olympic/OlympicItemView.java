/*
 * Builds one tappable tile for the horizontal strip: a square image above a single-line caption.
 * The constructor sizes and adds both children, then calls applyTheme, which can be called again
 * later to re-read theme colors; the owning scroll view fills iconView, titleView and item when it
 * binds data.
 */
package com.uc.infoflow.yunos.channel.widget.olympic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.sdk.infoflow.data.model.item.ArticleLink;

final class OlympicItemView extends LinearLayout {
  final OlympicScrollView parent;
  ImageCardView iconView;
  TextView titleView;
  ArticleLink item;
  
  OlympicItemView(OlympicScrollView parent, Context context) {
    super(context);
    this.parent = parent;
    setOrientation(LinearLayout.VERTICAL);
    setGravity(Gravity.CENTER);
    iconView = new ImageCardView(context);
    // The same dimension sets the decoded image size and the layout box, so the image is square.
    final int imageSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_scrollable_icon_height);
    iconView.setImageSize(imageSize, imageSize);
    iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    LayoutParams imageParams = new LayoutParams(imageSize, imageSize);
    imageParams.leftMargin = imageParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_scrollable_item_lr_margin);
    imageParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_scrollable_item_margin);
    addView(iconView, imageParams);
    titleView = new TextView(context);
    titleView.setSingleLine();
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.infoflow_olympic_scrollable_item_text_size));
    addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    applyTheme();
  }
  
  /**
   * The caption gets a two-state color list instead of a single color, so the text dims while the
   * tile is pressed.
   */
  final void applyTheme() {
    iconView.applyTheme();
    int textColor = ThemeManager.getInstance().theme.getColor("default_black");
    ColorStateList list;
    int[][] states = { { android.R.attr.state_pressed }, new int[0] };
    // The mask clears the top bit of the alpha byte, so an opaque color such as 0xFF333333 becomes
    // 0x7F333333, about half opacity. The pressed entry comes first because a ColorStateList uses
    // the first matching state set, and the empty set matches every state.
    int[] colors = { textColor & 0x7fffffff, textColor };
    list = new ColorStateList(states, colors);
    titleView.setTextColor(list);
  }
}
