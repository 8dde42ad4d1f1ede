/*
 * Card that shows an OLYMPIC_RANK item through a fixed-height RankCardView and hides its divider.
 * It also listens for FONT_CHANGED events so the view's two paints get the new typeface, then
 * redraws the view.
 */
package com.uc.infoflow.yunos.channel.widget.olympic;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.model.item.RankListItem;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public final class RankCard extends BaseCard implements EventListener {

    private RankCardView rankView;

    public RankCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        rankView = new RankCardView(context, this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_rank_card_height));
        addView(rankView, params);
        // The card registers for font changes once, when its view is built, so later bindData
        // calls need not register again.
        EventCenter.getInstance().register(this, EventIds.FONT_CHANGED);
    }

	@Override
	public final void bindData(int position, ArticleBase cardData) {
		if (cardData == null || cardData.getCardType() != ChannelTypes.OLYMPIC_RANK) {
			throw new RuntimeException("Invalid card data. DataType:" + (cardData == null ? "null" : String.valueOf(cardData.getCardType())) + " CardType:"
				+ ChannelTypes.OLYMPIC_RANK);
		}
		
		// The type check above guarantees the data is a RankListItem.
		RankListItem rankListItem = (RankListItem) cardData;
		rankView.bindData(rankListItem);
		
		setDividerVisible(false);
	}
    
    @Override
    public final void unbind() {
        // Do nothing here.
    }
    
    @Override
    public final int getCardType() {
        return ChannelTypes.OLYMPIC_RANK;
    }
    
    @Override
    public final void onEvent(Event event) {
    	super.onEvent(event);
    	// Each paint has its typeface reset and then gets its bold style applied again, unless its
    	// style is -1. invalidate redraws the view with the new font.
    	if( EventIds.FONT_CHANGED == event.id){
    		rankView.vsView.leftPaint.resetTypeface();
    		if(rankView.vsView.leftBold != -1) {
    			VsTextView.applyStyle(rankView.vsView.leftPaint, rankView.vsView.leftBold);
    		}
    		rankView.vsView.rightPaint.resetTypeface();
    		if(rankView.vsView.rightBold != -1) {
    			VsTextView.applyStyle(rankView.vsView.rightPaint, rankView.vsView.rightBold);
    		}
    		rankView.vsView.invalidate();
    	}
    }
    
    @Override
    public final void onThemeChanged() {
    	super.onThemeChanged();
    	rankView.applyTheme();
    }
}
