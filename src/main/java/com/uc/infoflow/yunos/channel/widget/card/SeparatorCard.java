/*
 * A feed card that shows one centered, bold-italic tip line with an icon on its right, marking a
 * separator in the list. initViews builds the title view. bindCard checks the data, hides the
 * divider and registers the card with the shared ControllerHolder, so position updates reach
 * onPositionChanged. refreshTheme takes the text and background colors from the highlighted flag.
 * onPositionChanged blends between the same two pairs of colors by a fraction.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.video.ControllerHolder;
import com.uc.infoflow.yunos.channel.widget.video.PositionListener;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;

public final class SeparatorCard extends BaseCard
        implements PositionListener {
    private TextView  titleView;
    /**
     * When true, refreshTheme picks the gray text and video background instead of black text on a
     * gray background; initViews resets it to false.
     */
    private boolean   highlighted;

    public SeparatorCard(Context context) {
        super(context);
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        final int titleColor = this.highlighted ? ThemeManager.getInstance().theme.getColor("default_50_gray") : ThemeManager.getInstance().theme.getColor("default_black");
        titleView.setTextColor(titleColor);
        Drawable drawable = ResourceUtil.getDrawable("last_read_refresh.png");
        // The drawable may be null. setCompoundDrawables needs explicit bounds, so the intrinsic
        // size is used, and a null drawable simply leaves no icon on the right.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        titleView.setCompoundDrawables(null, null, drawable, null);
        if(this.highlighted) {
            final int color_bg = ThemeManager.getInstance().theme.getColor("infoflow_item_video_bg_color");
            setBackgroundColor(color_bg);
        } else {
            final int color_bg = ThemeManager.getInstance().theme.getColor("default_background_gray");
            setBackgroundColor(color_bg);
        }
    }

    @Override
    public final void initViews(Context context) {
        highlighted = false;
        // Starts transparent; refreshTheme replaces this with a theme background color.
        setBackgroundColor(Color.TRANSPARENT);
        titleView = new com.uc.framework.ui.widget.TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_separator_text_size));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(ResourceUtil.getString(R.string.infoflow_separator_tips1));
        titleView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        titleView.setCompoundDrawablePadding((int) ResourceUtil.getDimension(R.dimen.infoflow_item_separator_logo_padding));
        // The width wraps the text and icon, the height is a fixed dimension, and center gravity
        // places the line in the middle of the card.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_separator_height));
        lp.gravity = Gravity.CENTER;
        addView(titleView, lp);
    }

    @Override
    public final void bindCard(int position, ArticleBase data) {
        // Rejects null data or any card type other than SEPARATOR with a RuntimeException that
        // names both types, or "null".
        if(!(null != data && ChannelTypes.SEPARATOR == data.getCardType())) {
            throw new RuntimeException("Invalid card data. DataType:" + (null == data ? "null" : String.valueOf(data.getCardType())) + " CardType:"
                    + ChannelTypes.SEPARATOR);
        }

        // Action 329 goes to the event handler with no extra arguments; it is skipped when no
        // handler is set.
        if(null != eventHandler) {
            eventHandler.handleAction(329, null, null);
        }
        setDividerVisible(false);
        // The card is added as a listener before updatePosition is called on it, so it is
        // registered by the time the holder handles that update.
        ControllerHolder.getInstance().addListener(this);
        ControllerHolder.getInstance().updatePosition(this);
    }

    @Override
    public final int getCardType() {
        return ChannelTypes.SEPARATOR;
    }

    @Override
    public final void unbind() {

    }

    // Fades text and background from the normal colors towards the video colors.
    @Override
    public final void onPositionChanged(float percent, float offset, int curCardIndex) {
        // The text pair and the background pair are the same colors refreshTheme chooses between:
        // the not-highlighted color first, the highlighted one second, weighted by percent. offset
        // and curCardIndex are not used.
        int color1 = ThemeManager.getInstance().theme.getColor("default_black");
        int color2 = ThemeManager.getInstance().theme.getColor("default_50_gray");
        titleView.setTextColor(ResourceUtil.blendColor(color1, color2, percent));
        color1 = ThemeManager.getInstance().theme.getColor("default_background_gray");
        color2 = ThemeManager.getInstance().theme.getColor("infoflow_item_video_bg_color");
        setBackgroundColor(ResourceUtil.blendColor(color1, color2, percent));
    }

}
