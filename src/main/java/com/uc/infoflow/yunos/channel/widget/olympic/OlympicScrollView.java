/*
 * Shows a horizontally scrolling row of link tiles. bindData filters an article's links, reuses or
 * creates OlympicItemView cards kept in itemViews, and lays them into mContainer as card, divider,
 * card and so on, so n items give 2n-1 children. With four or fewer items the row is locked and
 * stretched across the width; with more items the container wraps its content and can scroll.
 * onClick turns a tapped card into an event for the listener, carrying the link's position in the
 * filtered list.
 */
package com.uc.infoflow.yunos.channel.widget.olympic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.sdk.infoflow.data.model.item.ArticleLink;

import java.util.ArrayList;
import java.util.List;

public final class OlympicScrollView extends ReboundHorizontalScrollView implements View.OnClickListener {
  private Context mContext;
  LinearLayout mContainer;
  /**
   * Holds every card created so far, in slot order. Cards trimmed from mContainer stay here, and a
   * later bindData adds them back.
   */
  List itemViews;
  /**
   * Holds the filtered links currently shown, or null when none passed the check.
   */
  private List items;
  final private int dividerSize;
  private ActionListener listener;
  
  public OlympicScrollView(Context context, ActionListener listener) {
    super(context);
    this.listener = listener;
    itemViews = new ArrayList();
    setFillViewport(true);
    mContext = context;
    setSmoothScrollingEnabled(true);
    setHorizontalScrollBarEnabled(false);
    setVerticalScrollBarEnabled(false);
    setOverScrollMode(View.OVER_SCROLL_NEVER);
    mContainer = new LinearLayout(context);
    mContainer.setOrientation(LinearLayout.HORIZONTAL);
    mContainer.setGravity(Gravity.CENTER_VERTICAL);
    int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_scrollable_item_margin);
    mContainer.setPadding(padding, 0, padding, 0);
    addView(mContainer);
    dividerSize = (int) ResourceUtil.getDimension(R.dimen.list_view_divider_height);
  }

  public final void bindData(ArticleItem data) {
    if (items != data.getContent().links) {
      // Only non-null links that pass checkValid are kept. If none remain, items stays null and
      // itemCount below is 0.
      items = null;
      if (data != null) {
        List source = data.getContent().links;
        if (source != null && source.size() > 0) {
          List list = new ArrayList();
          for (ArticleLink item : (List<ArticleLink>) source) {
            boolean valid = (item != null && item.checkValid(true, false));
            if (valid) {
              list.add(item);
            }
          }
          items = list;
        }
      }
      
      int itemCount = items == null ? 0 : items.size();
      touchLocked = (itemCount <= 4); // enable scroll if items count more than 4
      // A locked row also gets a MATCH_PARENT container, so the cards' weight of 1 spreads them
      // across the screen. An unlocked row wraps its content, so the total width can exceed the
      // viewport and scroll.
      requestDisallowInterceptTouchEvent(touchLocked);
      ((FrameLayout.LayoutParams) mContainer.getLayoutParams()).width = touchLocked ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT;

      // Each card is screenWidth / 4.5 wide, e.g. 240px on a 1080px screen, so four and a half
      // cards are visible. The weight only matters when the container is stretched.
      LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams((int) (DeviceUtil.screenWidth / 4.5f), LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
      final int existingItemCount = itemViews.size();
      // Records the index of the last child before binding; a reused card found there has no
      // trailing divider yet. Example: two old items give card, divider, card (last index 2).
      // Binding four items adds a divider after that card, then two new cards with one divider
      // between them, for 7 children.
      int dividerIndex = mContainer.getChildCount() - 1;

      for (int i = 0; i < itemCount; i++) {
        OlympicItemView card;
        if (i < existingItemCount) {
          card = (OlympicItemView) itemViews.get(i);
        } else {
          card = new OlympicItemView(this, mContext);
          card.setOnClickListener(this);
          itemViews.add(card);
        }

        int cardIndex = mContainer.indexOfChild(card);
        // A card that is not in the container (new, or trimmed earlier) is appended, followed by a
        // divider unless it holds the last item.
        if (cardIndex < 0) {
          mContainer.addView(card, childParams);
          if (i < itemCount - 1) {
            mContainer.addView(createDivider(), dividerSize, LayoutParams.MATCH_PARENT);
          }
        } else if (cardIndex == dividerIndex && i < itemCount - 1) {
          mContainer.addView(createDivider(), dividerSize, LayoutParams.MATCH_PARENT);
        }

        final ArticleLink item = (ArticleLink) items.get(i);
        card.item = item;
        card.iconView.loadUrlDefault(item.imageUrl);
        card.titleView.setText(item.title);
        card.setLayoutParams(childParams);
      }

      int childrenCount = mContainer.getChildCount();
      // Children past 2n-1 are removed from the end; e.g. going from 5 items (9 children) to 3
      // keeps indices 0 to 4. With no items finalCount is -1, and the max with 0 clears every
      // child.
      int finalCount = 2 * itemCount - 1;
      while (childrenCount > Math.max(finalCount, 0)) {
        mContainer.removeViewAt(childrenCount - 1);
        childrenCount--;
      }
    }
  }

  @Override
  public final void onClick(View view) {
    if (view instanceof OlympicItemView) {
      OlympicItemView card = (OlympicItemView) view;
      final ArticleLink item = card.item;
      if (listener != null) {
        EventBundle b = EventBundle.obtain();
        b.put(EventKeys.KEY_TITLE, item.title);
        b.put(EventKeys.KEY_URL, item.url);
        // The index is looked up in the filtered items list, so it counts only valid links. The
        // event goes to the listener with action code 100.
        b.put(EventKeys.KEY_INDEX, items.indexOf(item));
        listener.handleAction(100, b, null);
        b.recycle();
      }
    }
  }

  /**
   * The color is read from the theme only when the divider is created.
   */
  private View createDivider() {
    View divider = new View(mContext);
    divider.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
    return divider;
  }

}
