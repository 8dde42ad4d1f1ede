/*
 * Shows one countdown article as a fixed-height card by wrapping a CountDownView and filling it
 * from an ArticleItem. bindData rejects data of any other card type, then sets the title and
 * either starts the timer or switches to the "begun" text. It also sizes the subtitle, timer and
 * begun text, and lays out the forecast image and button, which depend on each other. Last it
 * loads the background image or falls back to the theme colour. unbind stops a running timer, and
 * onThemeChanged passes theme changes down to the view.
 */
package com.uc.infoflow.yunos.channel.widget.olympic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.sdk.infoflow.base.data.extra.ArticleForecast;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

/**
 * @Description: 倒计时卡片
 */
public final class CountDownCard extends BaseCard {

    /**
     * Composite view built in initView; the card writes straight into its package-visible child
     * views and cardData field.
     */
    private CountDownView countDownView;

    public CountDownCard(Context context) {
        super(context);
    }

	/**
	 * Adds the countdown view across the full width at a fixed dimension-resource height, over a
	 * transparent card background.
	 */
	public final void initView(Context context) {
		countDownView = new CountDownView(context, this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_card_height));
		addView(countDownView, params); 
		setBackgroundColor(Color.TRANSPARENT);
		return ;
	}

    @Override
    public final void bindData(int position, ArticleBase cardData) {
        // Only OLYMPIC_COUNT_DOWN data is accepted; null or any other type fails fast with both
        // type codes in the message.
        if (cardData == null || cardData.getCardType() != ChannelTypes.OLYMPIC_COUNT_DOWN) {
            throw new RuntimeException("Invalid card data. DataType:" + (cardData == null ? "null" : String.valueOf(cardData.getCardType())) + " CardType:" + ChannelTypes.OLYMPIC_COUNT_DOWN);
        }
        ArticleItem item = (ArticleItem) cardData;
        // cardData must be set before buildTitle, isStarted and showBegun run, because each of
        // them reads it without a null check.
        countDownView.cardData = item;
        countDownView.titleView.setText(countDownView.buildTitle(item.getDisplayInfo().title));

        if (!countDownView.isStarted()) {
            // The timer gets the remaining milliseconds; a start time 90 seconds away gives
            // start(90000).
            long target = item.getCountDownInfo().startTime;
            long now = System.currentTimeMillis();
            countDownView.countDownView.start(target - now);
            countDownView.countDownView.setVisibility(View.VISIBLE);
            countDownView.beginView.setVisibility(View.GONE);
        } else {
            // Once the start time has passed, the timer is hidden and the "has begun" text is
            // shown instead.
            countDownView.showBegun();
        }
        
        if (!TextUtils.isEmpty(item.getDisplayInfo().subtitle)) {
            countDownView.subtitleView.setText(item.getDisplayInfo().subtitle);
            // A recycled card may come from an item without a subtitle: the subtitle shows again,
            // and the title padding and the timer and begun text sizes go back to the normal ones.
            countDownView.subtitleView.setVisibility(View.VISIBLE);
            int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_img_bottom_margin);
            countDownView.titleView.setPadding(padding, padding, padding, 0);
            countDownView.countDownView.setTextSizes((int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_time_size),
                    (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_text_size));
            countDownView.beginView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_time_begin_size));
        } else {
            // With no subtitle, the title loses its side padding and gets the large top padding,
            // and the timer and begun text switch to their large sizes to fill the space.
            countDownView.subtitleView.setVisibility(View.GONE);
            int jj = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_tb_large_padding);
            countDownView.titleView.setPadding(0, jj, 0, 0);
            countDownView.countDownView.setTextSizes((int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_time_large_size),
                    (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_text_size));
            
            TextView textView = countDownView.beginView;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_time_begin_large_size));
            
        }
        ArticleForecast articleForecast = item.getCountDownInfo().forecast;
        // Both forecast views are hidden first, so a recycled card never keeps the previous item's
        // image or button.
        countDownView.imageView.setVisibility(View.GONE);
        countDownView.buttonView.setVisibility(View.GONE);
        if (articleForecast != null) {
            boolean hasImage = !TextUtils.isEmpty(articleForecast.imageUrl);
            boolean hasText = !TextUtils.isEmpty(articleForecast.desc);
            
            
            if (hasImage) {
            	countDownView.imageView.loadUrlDefault(articleForecast.imageUrl);
                
                
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) countDownView.imageView.getLayoutParams();
                // An image with no button text is shown at the large size with side margins, since
                // it has the column to itself.
                if (!hasText) {
                    int imageWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_img_large_width);
                    int imageHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_img_large_height);
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                    int margin = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_img_bottom_margin);
                    layoutParams.rightMargin = layoutParams.leftMargin = margin;
                    countDownView.imageView.setImageSize(imageWidth, imageHeight);
                } else {
                    // When the button text is also shown, the image uses the standard size and
                    // drops its side margins.
                    int imageWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_img_width);
                    int imageHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_img_height);
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                    layoutParams.rightMargin = layoutParams.leftMargin = 0;
                    countDownView.imageView.setImageSize(imageWidth, imageHeight);
                	
                }
                countDownView.imageView.setLayoutParams(layoutParams);
                
                countDownView.imageView.setVisibility(View.VISIBLE);
            }
            if(hasText) {
            	countDownView.buttonView.setText(articleForecast.desc);
                // Labels longer than four characters use the countdown text size; shorter ones use
                // the common 12 size.
                if(countDownView.buttonView.getText().length() > 4) {
                    int textSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_text_size);
                    countDownView.buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                } else {
                    int textSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_textsize_12);
                    countDownView.buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                countDownView.buttonView.setVisibility(View.VISIBLE);
            }
        }
        // The image size is taken from the background view's current width and height before the
        // URL is loaded.
        if (ArticleItem.getBackgroundImage(countDownView.cardData.getCountDownInfo()) != null) {
        	countDownView.backgroundImage.setImageSize(countDownView.backgroundImage.getWidth(), countDownView.backgroundImage.getHeight());
        	countDownView.backgroundImage.loadUrlDefault(ArticleItem.getBackgroundImage(countDownView.cardData.getCountDownInfo()).url);
		} else {
			// Without a background image, the theme's fallback colour replaces the previous item's image.
			countDownView.refreshTheme();
		}
        
	}
	
	@Override
	public final void unbind() {
	    // The timer is stopped only while it is visible, which is the case when bindData started
	    // it rather than showing the begun state.
	    if (countDownView.countDownView.getVisibility() == View.VISIBLE) {
            countDownView.countDownView.stop();
        }
	}
	
	@Override
	public final int getCardType() {
		return ChannelTypes.OLYMPIC_COUNT_DOWN;
	}

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // Besides the base card's theme handling, the view recolours its text, button border and
        // background.
        countDownView.refreshTheme();
    }

}
