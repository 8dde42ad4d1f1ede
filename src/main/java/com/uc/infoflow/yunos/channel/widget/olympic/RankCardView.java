/*
 * Shows a card with a title and up to three "number plus text" pairs on the left, three rank rows
 * on the right, and a background image placed behind it in the host card. The constructor builds
 * every view once through init. bindData fills the views from a RankListItem and skips the work
 * when given the same object; applyTheme recolors the text and the fallback background. Taps on
 * the card and on the row column go to the listener with different URLs.
 */
package com.uc.infoflow.yunos.channel.widget.olympic;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.sdk.infoflow.data.model.article.RankEntry;
import com.uc.feed.model.item.RankListItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RankCardView extends LinearLayout implements View.OnClickListener  {
  private ImageCardView backgroundImage;
  private LinearLayout leftContainer;
  private TextView titleView;
  VsTextView vsView;
  private LinearLayout rightContainer;
  /**
   * Sets how many RankRowView children init builds; bindData and applyTheme both index
   * rightContainer up to this count.
   */
  private final int rowCount = 3;
  
  /**
   * Holds the bound item, which is null until the first bindData; onClick does nothing while it is
   * null.
   */
  private RankListItem data;
  private ActionListener listener;

  public RankCardView(Context context, ActionListener listener) {
    super(context);
    this.listener = listener;
    setOrientation(HORIZONTAL);
    init(context);
  }

  private void init(Context context) {
    backgroundImage = new ImageCardView(context);
    backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // A BaseCard listener is treated as the hosting FrameLayout. The image is inserted at child
    // index 0, so it fills the card and is drawn beneath the card's other children.
    if (listener instanceof BaseCard) {
      ((FrameLayout) listener).addView(backgroundImage, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    leftContainer = new LinearLayout(context);
    leftContainer.setGravity(Gravity.CENTER);
    leftContainer.setOrientation(LinearLayout.VERTICAL);
    // Both columns wrap their content with weights 3 and 1, so leftover width is split 3:1 between
    // the text column and the rank rows.
    LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 3);
    llp.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_rank_content_left_margin);
    addView(leftContainer, llp);

    rightContainer = new LinearLayout(context);
    rightContainer.setGravity(Gravity.CENTER);
    rightContainer.setOrientation(LinearLayout.VERTICAL);
    llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
    llp.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_10);
    llp.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_8);
    addView(rightContainer, llp);

    final int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_7);
    titleView = new TextView(context);
    titleView.setGravity(Gravity.CENTER);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_rank_card_title_size));
    titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    titleView.setSingleLine();
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    leftContainer.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    vsView = new VsTextView(this, context);
    vsView.leftPaint.setTextSize((int)ResourceUtil.getDimension(R.dimen.infoflow_item_topic_vs_size));
    vsView.rightPaint.setTextSize((int)ResourceUtil.getDimension(R.dimen.infoflow_common_textsize_12));
    vsView.setPadding(padding, padding, padding, padding);
    // Style 1 (Typeface.BOLD) makes the left-hand numbers bold; style 0 leaves the right-hand text
    // as it is.
    vsView.leftBold = 1;
    vsView.rightBold = 0;
    VsTextView.applyStyle(vsView.leftPaint, 1);
    VsTextView.applyStyle(vsView.rightPaint, 0);
    leftContainer.addView(vsView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    // One LayoutParams with a fixed height and bottom margin is shared by all three rows.
    llp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_rank_card_item_height));
    llp.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_rank_card_item_margin);
    for (int i = 0; i < rowCount; i++) {
      RankRowView row = new RankRowView(this, context);
      rightContainer.addView(row, llp);
    }
    
    // Both the row column and the card itself listen for clicks, and onClick tells them apart by
    // the view passed in.
    rightContainer.setOnClickListener(this);
    setOnClickListener(this);
    applyTheme();
  }
  
  @Override
  public final void onClick(View v) {
    if (listener != null && data != null) {
      EventBundle b = EventBundle.obtain();
      // A tap on the card sends cardUrl and a tap on the row column sends rankUrl. Both use action
      // code 22, with the tapped view and the item attached.
      b.put(EventKeys.KEY_URL, v == this ? data.cardUrl : data.rankUrl);
      b.put(EventKeys.KEY_VIEW, v);
      b.put(EventKeys.KEY_DATA, data);
      listener.handleAction(22, b, null);
      b.recycle();
    }
  }

  public final void bindData(RankListItem item) {
    // Uses an identity check: the same object is never rebound, so changes made to an item that is
    // already bound don't show until a different item is bound.
    if (data == item)
      return;
    data = item;
    titleView.setText(data.getContent().title);
    List vsTexts = data.vsTexts;
    vsView.leftTexts.clear();
    vsView.rightTexts.clear();
    // 比如 139VS125，但是需要左到右绘制，所以在 list 中存对应数字和 VS
    int size = Math.min(vsTexts.size(), 3);
    // The pattern \d* also matches the empty string, so find() succeeds for every string.
    // "139VS125" splits after its leading digits into "139" and "VS125", while "VS125" gives ""
    // and "VS125".
    Pattern p = Pattern.compile("\\d*");
    for (int i = 0; i < size; i++) {
      String str = (String) vsTexts.get(i);
      Matcher m = p.matcher(str);
      if (m.find()) {
        int start = m.start();
        int end = m.end();
        // Both lists were cleared above and one pair is added per pass, so index i is always the
        // end and the two lists stay the same length, which VsTextView relies on.
        vsView.leftTexts.add(i, str.substring(start, end));
        vsView.rightTexts.add(i, str.substring(end));
      }
    }
    // VsTextView measures its width from the texts, so new texts need a new layout as well as a
    // redraw.
    vsView.requestLayout();
    vsView.invalidate();
    int rows = data.entries.size();
    int i = 0;
    // Rows are filled in order up to the entry count. A null entry, or a child that isn't a row,
    // is skipped, leaving that row's old text and visibility.
    for (; i < rows && i < rowCount; i++) {
      View child = rightContainer.getChildAt(i);
      RankEntry rowData = (RankEntry) data.entries.get(i);
      if (!(child instanceof RankRowView) || rowData == null) {
        continue;
      }
      RankRowView row = (RankRowView) child;
      row.rankView.setText(rowData.rank);
      row.nameView.setText(rowData.name);
      row.descView.setText(rowData.desc);
      child.setVisibility(VISIBLE);
    }
    // Remaining rows are hidden with GONE so they take no space; e.g. with two entries only the
    // third row is hidden.
    for (; i < rowCount; i++) {
      rightContainer.getChildAt(i).setVisibility(GONE);
    }

    if (data.background != null) {
      // The image decode size is taken from the view's current size before the background URL is
      // loaded.
      backgroundImage.setImageSize(backgroundImage.getWidth(), backgroundImage.getHeight());
      backgroundImage.loadUrlDefault(data.background.url);
    } else {
      int bgColor = ThemeManager.getInstance().theme.getColor("infoflow_count_down_time_background_color");
      backgroundImage.getImageView().setImageDrawable(new ColorDrawable(bgColor));
    }
  }
  
  public final void applyTheme() {
    int textColor = ThemeManager.getInstance().theme.getColor("absolute_white");
    titleView.setTextColor(textColor);
    vsView.leftPaint.setColor(textColor);
    vsView.rightPaint.setColor(textColor);
    vsView.invalidate();
    for (int i = 0; i < rowCount; i++) {
      View child = rightContainer.getChildAt(i);
      if (child instanceof RankRowView) {
        ((RankRowView) child).applyTextColor(textColor);
      }
    }
    // Only the fallback color is re-read, so a loaded background image is left in place.
    if (data != null && data.background == null) {
      int bgColor = ThemeManager.getInstance().theme.getColor("infoflow_count_down_time_background_color");
      backgroundImage.getImageView().setImageDrawable(new ColorDrawable(bgColor));
    }
    backgroundImage.applyTheme();
  }
}
