/*
 * Draws one row of the rank card: a right-aligned, slanted rank label, then a name and a
 * description that share a rounded grey pill painted behind them in dispatchDraw. The parent
 * RankCardView sets the three texts and calls applyTextColor when the theme changes.
 */
package com.uc.infoflow.yunos.channel.widget.olympic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import android.graphics.drawable.GradientDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

final class RankRowView extends LinearLayout {
  final RankCardView parent;
  TextView rankView;
  TextView nameView;
  TextView descView;
  private GradientDrawable backgroundDrawable;

  public RankRowView(RankCardView parent, Context context) {
    super(context);
    this.parent = parent;
    setOrientation(HORIZONTAL);
    setMinimumWidth(ResourceUtil.dpToPx(150.0f));

    final int paddingRight = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_7);
    final int textSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_rank_card_item_text_size);

    rankView = new TextView(context);
    rankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    rankView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    rankView.setSingleLine();
    // A negative skew slants the rank text like italic, whatever the font.
    rankView.getPaint().setTextSkewX(-0.25f);
    rankView.setEllipsize(TextUtils.TruncateAt.END);
    rankView.setPadding(0, 0, (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_8), 0);
    // The rank column has a fixed width so ranks in stacked rows line up. The name takes the
    // leftover width through weight 1 and is capped at the same dimension.
    addView(rankView, (int) ResourceUtil.getDimension(R.dimen.infoflow_card_download_min_width), LayoutParams.MATCH_PARENT);

    nameView = new TextView(context);
    nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    nameView.setMaxWidth((int) ResourceUtil.getDimension(R.dimen.infoflow_card_download_min_width));
    nameView.setSingleLine();
    nameView.setEllipsize(TextUtils.TruncateAt.END);
    nameView.setPadding(paddingRight, 0, 0, 0);
    LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
    addView(nameView, llp);

    descView = new TextView(context);
    descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    descView.setGravity(Gravity.CENTER);
    descView.setSingleLine();
    descView.setEllipsize(TextUtils.TruncateAt.END);
    descView.setPadding(0, 0, paddingRight, 0);
    addView(descView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

    backgroundDrawable = new GradientDrawable();
    backgroundDrawable.setColor(ThemeManager.getInstance().theme.getColor("default_10_gray"));
    // The corner radius reuses the dimension that pads the name and description.
    backgroundDrawable.setCornerRadius(paddingRight);

    applyTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
  }

  @Override
  protected final void dispatchDraw(Canvas canvas) {
    // The pill spans from the name's left edge to the description's right edge, so the rank label
    // sits outside it. It is drawn before super.dispatchDraw so the children paint on top, and its
    // bounds are set on each draw because child positions follow layout.
    backgroundDrawable.setBounds(nameView.getLeft(), nameView.getTop(), descView.getRight(), descView.getBottom());
    backgroundDrawable.draw(canvas);
    super.dispatchDraw(canvas);
  }

  public final void applyTextColor(int textColor) {
    int pressedTextColor;
    // In night mode the mask keeps only alpha bits below 0x80 and drops the color, so 0xFFFFFFFF
    // becomes 0x7F000000, a half-transparent black. In day mode 0xFFFFFFFF becomes 0x7FFFFFFF, the
    // same color at about half opacity.
    if (ResourceUtil.isNightMode()) {
      pressedTextColor = textColor & 0x7f000000;
    } else {
      pressedTextColor = textColor & 0x7fffffff;
    }
    ColorStateList list;
    // All three labels share one list, so they dim together while the row is pressed.
    int[][] states = { { android.R.attr.state_pressed }, new int[0] };
    int[] colors = { pressedTextColor, textColor };
    list = new ColorStateList(states, colors);
    rankView.setTextColor(list);
    nameView.setTextColor(list);
    descView.setTextColor(list);
  }
}
