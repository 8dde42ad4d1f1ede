/*
 * Builds the countdown card body and handles its clicks, timer callbacks and theming. A full-size
 * background image lies under a centred column (title, timer or begun text, subtitle) and a
 * right-hand column (forecast image and button). The owning card fills the package-visible views
 * and cardData; isStarted and buildTitle compare the current time with the item's start time. The
 * timer calls back with an alert a minute before the end and again when it finishes. Clicks go to
 * the ActionListener as action 100 with a title and URL, and refreshTheme applies theme colours to
 * every child.
 */
package com.uc.infoflow.yunos.channel.widget.olympic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import android.graphics.drawable.GradientDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.infoflow.yunos.channel.widget.olympic.countdown.CountDownAlertListener;
import com.uc.infoflow.yunos.channel.widget.olympic.countdown.CountDownFinishListener;
import com.uc.infoflow.yunos.channel.widget.olympic.countdown.CountDownTimerView;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 * 倒计时卡片
 */
public final class CountDownView extends FrameLayout
    implements View.OnClickListener, CountDownAlertListener, CountDownFinishListener {

    /**
     * Receives click actions; when it is null, clicks are ignored.
     */
    private ActionListener listener;
    /**
     * Set by CountDownCard.bindData; every method except the constructor's refreshTheme call
     * assumes it is non-null.
     */
    ArticleItem cardData;
    private LinearLayout contentLayout;
    private LinearLayout imageLayout;
    TextView titleView;
    CountDownTimerView countDownView;
    TextView beginView;
    TextView subtitleView;
    ImageCardView imageView;
    TextView buttonView;
    ImageCardView backgroundImage;
    /**
     * One drawable is reused as the button background; refreshTheme sets its stroke colour and
     * assigns it again.
     */
    private GradientDrawable buttonBackground;

    public CountDownView(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        mContext = context;
        
        // Added first, so it is drawn beneath both columns; it keeps a light grey background while
        // no image is loaded.
        backgroundImage = new ImageCardView(mContext);
        backgroundImage.setBackgroundDrawable(new ColorDrawable(ThemeManager.getInstance().theme.getColor("default_light_grey")));
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImage.setKeepBackground(true);
        addView(backgroundImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        int tbPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_tb_padding);
        contentLayout.setPadding(0, tbPadding, 0, tbPadding);
        // The text column has a fixed width and is centred in the card, with vertical padding from
        // a dimension resource.
        LayoutParams contentLayoutParams = new LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_content_width), LayoutParams.MATCH_PARENT);
        contentLayoutParams.gravity = Gravity.CENTER;
        addView(contentLayout, contentLayoutParams);
        
        imageLayout = new LinearLayout(mContext);
        imageLayout.setOrientation(LinearLayout.VERTICAL);
        imageLayout.setGravity(Gravity.CENTER);
        // The forecast column has its own fixed width and sits against the right edge, on top of
        // the background.
        LayoutParams imageLayoutParams = new LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_ext_width), LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.RIGHT;
        addView(imageLayout, imageLayoutParams);
        
        LinearLayout.LayoutParams layoutParams = null;
        int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_img_bottom_margin);
        // FocusedTextView always reports itself focused, so the single-line marquee title scrolls
        // without taking real focus.
        titleView = new FocusedTextView(this, context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_text_size));
        titleView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setPadding(padding, padding, padding, 0);
        contentLayout.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        // This one LayoutParams instance, with weight 1, is shared by the timer and the begun
        // text; only one of them is visible at a time, and it takes the middle space.
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.weight = 1;
        countDownView = new CountDownTimerView(context);
        countDownView.setTextSizes((int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_time_size),
                         (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_text_size));
        
        CountDownTimerView x = countDownView;
        // The alert threshold is 60000 ms, one minute before the countdown ends.
        long xe = (long) 1000*60;
        x.alertThreshold = xe;
        // This view handles both timer callbacks: updateCountDownColor for the alert and showBegun
        // for the finish.
        countDownView.alertListener = this;
        countDownView.finishListener = this;
        contentLayout.addView(countDownView, layoutParams);
        
        
        beginView = new TextView(context);
        beginView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_time_begin_size));
        beginView.setGravity(Gravity.CENTER);
        beginView.setSingleLine();
        contentLayout.addView(beginView, layoutParams);
        
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_text_size));
        subtitleView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        subtitleView.setSingleLine();
        subtitleView.setPadding(0, 0, 0, padding);
        contentLayout.addView(subtitleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END_SMALL);
        
        imageView = new ImageCardView(context);
        int imgWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_img_width);
        int imgHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_img_height);
        imageView.setImageSize(imgWidth, imgHeight);
        // The image defaults to the standard size; CountDownCard.bindData resizes it per item.
        layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_img_bottom_margin);
        imageLayout.addView(imageView, layoutParams);
        
        buttonView = new TextView(context);
        
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setSingleLine();
        buttonView.setEllipsize(TextUtils.TruncateAt.END);
        // The button is at least as wide as the large image and has a fixed height, with
        // horizontal padding also used as its side margins.
        buttonView.setMinWidth((int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_img_large_width));
        
        int extButtonPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_ext_padding);
        buttonView.setPadding(extButtonPadding, 0, extButtonPadding, 0);
        int buttonHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_olympic_count_down_ext_button_height);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, buttonHeight);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = extButtonPadding;
        layoutParams.rightMargin = extButtonPadding;
        imageLayout.addView(buttonView, layoutParams);
        buttonBackground = new GradientDrawable();
        // Colour 0 leaves the fill transparent, so only the 1px border set in refreshTheme is
        // drawn.
        buttonBackground.setColor(0);
        buttonBackground.setCornerRadius(1);
        buttonView.setBackgroundDrawable(buttonBackground);
        
        beginView.setVisibility(View.GONE);
        
        // The button, the image and the whole card are click targets; onClick tells them apart by
        // type.
        buttonView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        setOnClickListener(this);
        
        // cardData is still null here, so only text, button and timer colours are applied; the
        // background colour waits for a later refreshTheme call.
        refreshTheme();
    }


    /**
     * Inclusive comparison: at exactly the start time, the event counts as started.
     */
    public final boolean isStarted(){
        return System.currentTimeMillis() >= cardData.getCountDownInfo().startTime;
    }

    public final void onClick(View view) {
        if (listener != null) {
            EventBundle bundle = EventBundle.obtain();
            // A click on the card itself sends the article title and URL. Clicks on the image or
            // button send the forecast title and link URL, falling back to the article URL when
            // the link is empty.
            if(view instanceof CountDownView) {
                bundle.put(EventKeys.TITLE, cardData.getDisplayInfo().title);
                bundle.put(EventKeys.URL, cardData.getUrl());
            } else {
                bundle.put(EventKeys.TITLE, cardData.getCountDownInfo().forecast.title);
                String url = cardData.getCountDownInfo().forecast.linkUrl;
                url = StringUtils.isEmpty(url) ? cardData.getUrl() : url;
                bundle.put(EventKeys.URL, url);
            }
            // The bundle is recycled right after handleAction returns, so the listener must not
            // keep a reference to it.
            listener.handleAction(100, bundle, null);
            bundle.recycle();
        }
    }

    @Override
    public final void updateCountDownColor() {
        countDownView.setTextColor(ThemeManager.getInstance().theme.getColor("default_yellow"), ThemeManager.getInstance().theme.getColor("absolute_white"));
    }


    @Override
    public final void showBegun() {

        countDownView.setVisibility(View.GONE);
        titleView.setText(buildTitle(cardData.getDisplayInfo().title));
        beginView.setText(ResourceUtil.getString(R.string.infoflow_olympic_has_begin));
        beginView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Before the start time, the raw title is inserted into the countdown title format string;
     * afterwards it is used unchanged.
     */
    final Spannable buildTitle(String title) {
        if(!isStarted()) {
            title =  String.format(ResourceUtil.getString(R.string.infoflow_olympic_count_down_title), title);
        }
        Spannable str = new SpannableString(title);
        return str;
    }


    public final void refreshTheme() {
        // An item with a background image has it re-themed; an item without one gets the theme's
        // fallback colour as the image drawable. With no item bound, the background is left as it
        // is.
        if (cardData != null && ArticleItem.getBackgroundImage(cardData.getCountDownInfo()) != null) {
        	backgroundImage.applyTheme();
		} else if (cardData != null) {
        	int backgroundColor = ThemeManager.getInstance().theme.getColor("infoflow_count_down_time_background_color");
        	backgroundImage.getImageView().setImageDrawable(new ColorDrawable(backgroundColor));
		}
        imageView.applyTheme();
		
        int textColor = ThemeManager.getInstance().theme.getColor("absolute_white");
        int highlightTextColor = ThemeManager.getInstance().theme.getColor("default_yellow");
        titleView.setTextColor(textColor);
        beginView.setTextColor(textColor);
        subtitleView.setTextColor(textColor);
        int[][] states = {
			{android.R.attr.state_pressed},
			{}
        };
        // The pressed colour clears the alpha's top bit, so white 0xFFFFFFFF becomes 0x7FFFFFFF,
        // about half opacity.
        int[] colors = {
			textColor & 0x7FFFFFFF, textColor
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
		buttonView.setTextColor(colorStateList);
        buttonBackground.setStroke(1, textColor);
        buttonView.setBackgroundDrawable(buttonBackground);
		
        // Highlight the countdown once the alert threshold has been passed
        CountDownTimerView x = countDownView;
        // The highlight colour is used only when an alert listener is set and alertThreshold is
        // -1; with the constructor's 60000 threshold, the timer starts in plain white.
        boolean flag = (x.alertListener == null || x.alertThreshold != -1L);
        countDownView.setTextColor(!flag ? highlightTextColor : textColor, textColor);
    }

}
