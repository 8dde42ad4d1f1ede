/*
 * Card that shows an optional title above a horizontally scrolling OlympicScrollView list of
 * items. bindData accepts only OLYMPIC_LIST data, hands the ArticleItem to the list and hides the
 * title when it is empty. The card also acts as the list's TouchInterceptHandler: isTouchInside
 * claims touches below the title strip unless the list has set touchLocked. onThemeChanged
 * recolours the title and every list child.
 */
package com.uc.infoflow.yunos.channel.widget.olympic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TouchInterceptHandler;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public final class ListCard extends BaseCard implements TouchInterceptHandler {

    private TextView titleView;
    private OlympicScrollView listView;

    public ListCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        OlympicScrollView itemListView = this.listView;
        // k counts every container child. Children other than OlympicItemView get the grey
        // background.
        int k = itemListView.mContainer.getChildCount();
        for (int i = 0; i < k; i++) {
			View cell = itemListView.mContainer.getChildAt(i);
			if (cell instanceof OlympicItemView) {
				((OlympicItemView)cell).applyTheme();
			} else {
				cell.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_grey"));
			}
		}
        int size = itemListView.itemViews.size();
        // The second pass applies the theme again to itemViews entries from index k / 2 onward;
        // with 6 container children and 5 item views, indices 3 and 4 are re-themed.
        for (int i = k / 2; i < size; i++) {
        	OlympicItemView cell = (OlympicItemView) itemListView.itemViews.get(i);
        	cell.applyTheme();
		}
        
    }

    @Override
    public final void initView(Context context) {
        mContext = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int j = (int)ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_14);
        layout.setPadding(0, j, 0, j);
        addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = new TextView(mContext);
        int i1 = (int)ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_16);
        titleView.setPadding(j, 0, j, i1);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionFloat(R.dimen.infoflow_item_label_size));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.addView(titleView, layoutParams);

        // The list gets this card as its owner, which is how it reaches the touch-intercept
        // handler.
        listView = new OlympicScrollView(context, this);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.addView(listView, layoutParams1);
        
        setBackgroundColor(Color.TRANSPARENT);
        return;
    }

    @Override
    public final void bindData(int position, ArticleBase cardData) {
        // Data of any other card type, or null, throws with both type codes in the message.
        if (cardData == null || cardData.getCardType() != ChannelTypes.OLYMPIC_LIST) {
            throw new RuntimeException("Invalid card data. DataType:" + (cardData == null ? "null" : String.valueOf(cardData.getCardType())) + " CardType:" + ChannelTypes.OLYMPIC_LIST);
        }

        ArticleItem item = (ArticleItem) cardData;
        listView.bindData(item);
        titleView.setText(item.getDisplayInfo().title);
        // An empty title is hidden, so the list moves up to the top of the card.
        titleView.setVisibility( TextUtils.isEmpty(item.getDisplayInfo().title) ? View.GONE : View.VISIBLE);
    }
    
    
    @Override
    public final void unbind() {
        // Do nothing.
    }

	@Override
	public final boolean isHandlingKeyEvent() {
        return false;
    }
	
    @Override
    public final int getCardType() {
        return ChannelTypes.OLYMPIC_LIST;
    }

    @Override
    public final boolean isTouchInside(MotionEvent motionEvent) {
    	int[] arrayOfInt = new int[2];
        getLocationOnScreen(arrayOfInt);
        int i = arrayOfInt[0];
        int j = arrayOfInt[1];
        int k = (int)motionEvent.getRawX();
        int l = (int)motionEvent.getRawY();
        // For a card at (0, 200) with a 60px title and 400px height, a touch at y = 300 is inside
        // (260 < 300 < 600), unless the list is touch-locked.
        return (k > i) &&
               (k < i + getWidth()) &&
               (l > j + titleView.getHeight()) &&
               (l < j + getHeight()) &&
               !listView.touchLocked;
    }

    @Override
    public final int getLayoutType() {
        return 0;
    }

}
