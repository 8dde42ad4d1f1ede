/*
 * Builds the picture viewer's top bar: a back button on the left, a more button on the right and a
 * centred single-line title, with colours and icons set by applyTheme. Clicks go to the
 * PicViewTitleBarListener, the back button as a back click, found by its id 1001, and any other
 * view as a menu click carrying its own id, which is 1 for the more button. setTitleStyle switches
 * which of these children are visible.
 */
package com.uc.infoflow.yunos.business.picview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

/**
 * 图集顶部标题栏控件
 */
public final class PicViewTitleBar extends FrameLayout implements View.OnClickListener {
    private TextView titleView;
	public ImageView moreButton;
    private ImageView backButton;
    /**
     * onClick tells the back button apart from every other view by comparing with this id.
     */
    private final int backButtonId = 1001;// back
    /**
     * Starts at 0, so the first call to setTitleStyle with 1, 2 or 3 always takes effect, and a
     * repeated call with the same style does nothing.
     */
    private int mStyle = 0;

    private PicViewTitleBarListener listener;

    public PicViewTitleBar(Context context, PicViewTitleBarListener titleBarEvents) {
        super(context);
        listener = titleBarEvents;
        this.titleView = new TextView(context);
        float titleSize = context.getResources().getDimension(R.dimen.picture_viewer_text_size);
        // The pixel size is cut to a whole number before it is applied.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)titleSize);
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setText(ResourceUtil.getString(R.string.picview_recommend_title));
        int CORNER_COVERED = 2;
        // The corner radius is half the item width, which rounds the ends of the button
        // background; the same drawable instance is then used by both buttons, so the 128 alpha,
        // which makes it half-transparent black, applies to both.
        Drawable backgroundDrawable = ChannelDrawables.createUniformRoundRect((int)ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width) / CORNER_COVERED, 0xff000000);
        backgroundDrawable.setAlpha(128);
        this.backButton = new ImageView(getContext());
        this.backButton.setId(backButtonId);
        this.backButton.setBackgroundDrawable(backgroundDrawable);
        this.backButton.setOnClickListener(this);
        this.moreButton = new ImageView(getContext());
        this.moreButton.setId(1);
        this.moreButton.setBackgroundDrawable(backgroundDrawable);
        this.moreButton.setOnClickListener(this);
        // Both buttons get the same item width and height; only the gravity and the side margin
        // differ.
        LayoutParams layoutParams = new LayoutParams((int)ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width), (int)ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_height));
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = (int)ResourceUtil.getDimension(R.dimen.infoflow_titlebar_left_margin);
        addView(this.backButton, layoutParams);
        LayoutParams moreParams = new LayoutParams((int)ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width), (int)ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_height));
        moreParams.rightMargin = (int)ResourceUtil.getDimension(R.dimen.infoflow_titlebar_right_margin);
        moreParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(this.moreButton, moreParams);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        // The title is centred, then moved down by the page top margin.
        titleParams.topMargin = (int)ResourceUtil.getDimension(R.dimen.picviewer_page_margin_top);
        addView(this.titleView, titleParams);
        
        // Runs last, after every child exists, because it sets the title colour and both button
        // icons.
        applyTheme();
        
    }

    /**
     * Styles 1 and 3 show the more button and hide the title, and style 2 does the reverse. Only
     * style 3 touches the back button, and no style makes it visible again. Other values change
     * only mStyle.
     */
    public final void setTitleStyle(int style) {
        if(mStyle != style) {
            mStyle = style;
            switch(style) {
            case 1:
                titleView.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleView.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                break;
            case 3:
            	titleView.setVisibility(View.GONE);
            	moreButton.setVisibility(View.VISIBLE);
            	backButton.setVisibility(View.GONE);            	
            }
        }
    }

    public final void applyTheme() {
        ThemePackage theme = ThemeManager.getInstance().currentTheme;
        titleView.setTextColor(theme.getColor("absolute_white"));
        moreButton.setImageDrawable(ResourceUtil.getDrawable("icon_more_wt.png"));
        backButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_titlebar_back_wt.png"));
    }

    @Override
    public final void onClick(View view) {
        // With no listener, clicks are dropped.
        if(listener != null) {
            if(view.getId() == backButtonId){
                listener.onBackClick(view);
            }else{
                listener.onMenuClick(view.getId());
            }
        }
    }
}
