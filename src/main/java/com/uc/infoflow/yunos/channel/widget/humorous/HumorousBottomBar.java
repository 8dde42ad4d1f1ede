/*
 * Action bar under a humorous card with a share button and three counting buttons for support,
 * unsupport and comment. Every click becomes an integer action on the shared ActionListener. Share
 * and comment go straight through BottomBarClickListener, while the two vote buttons use listeners
 * that first update the vote flags and counts held here. Those flags and counts are the state the
 * listeners read and write, and refreshIcons redraws the icons and backgrounds from that state and
 * the current theme.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import android.graphics.drawable.StateListDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class HumorousBottomBar extends FrameLayout {

    private FrameLayout collectContainer;
    private ImageView collectIcon;

    private FrameLayout shareContainer;
    private ImageView shareIcon;
    private LinearLayout leftBar;
    private LinearLayout rightBar;
    private CountButton supportButton;
    private CountButton unsupportButton;
    CountButton commentButton;
    /**
     * Vote flags read by SupportClickListener and UnsupportClickListener; once either one is true,
     * both buttons refuse further votes.
     */
    boolean supported;
    boolean unsupported;
    private boolean collected;
    /**
     * The counts currently shown, kept so that a vote click can display the count plus one without
     * reading back the text.
     */
    int supportCount;
    int unsupportCount;
    ActionListener listener;
    View commentArrow;
    private FrameLayout commentContainer;

    public HumorousBottomBar(Context context, ActionListener listener) {
        super(context);

        this.listener = listener;

        collectContainer = new FrameLayout(context);
        collectIcon = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        collectContainer.addView(collectIcon, lp);

        shareContainer = new FrameLayout(context);
        shareIcon = new ImageView(context);
        lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER ;
        shareContainer.addView(shareIcon, lp);
        // Tapping share sends action 112.
        bindClick(shareContainer, 112);
        // Despite its name, leftBar is placed at the right end of the bar by its gravity below,
        // and it holds only the share button.
        leftBar = new LinearLayout(context);
        leftBar.setOrientation(LinearLayout.HORIZONTAL);
        // Square touch target: both width and height use the click-height dimension.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btmbar_click_height),
                (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btmbar_click_height));
        llp.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btmbar_collect_share_margin);
        leftBar.addView(shareContainer, llp);

        rightBar = new LinearLayout(context);
        rightBar.setOrientation(LinearLayout.HORIZONTAL);
        rightBar.setGravity(Gravity.CENTER_VERTICAL);

        // The vote buttons get dedicated listeners that check and update the vote state before
        // raising an action, instead of the plain forwarder used by bindClick.
        supportButton = new CountButton(this, context);
        if (supportButton != null) {
            supportButton.setOnClickListener(new SupportClickListener(this));
        }
        rightBar.addView(supportButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btmbar_click_height)));

        int marginBeyondBtn = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btmbar_icon_text_margin);
        unsupportButton = new CountButton(this, context);
        if (unsupportButton != null) {
            unsupportButton.setOnClickListener(new UnsupportClickListener(this));
        }
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btmbar_click_height));
        // The gap before each following button is three icon-to-text margins; for example, a 5 px
        // margin gives 15 px.
        llParams.leftMargin = marginBeyondBtn * 3;
        rightBar.addView(unsupportButton, llParams);

        // The comment button sits centred in its own FrameLayout so the arrow can overlay it at
        // the bottom; tapping the button sends action 115.
        commentButton = new CountButton(this, context);
        bindClick(commentButton, 115);
        commentContainer = new FrameLayout(context);
        commentContainer.addView(commentButton,
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btmbar_click_height),
                        Gravity.CENTER));
        // Arrow pointing at the comment input box, hidden until shown
        commentArrow = new View(context);
        commentArrow.setVisibility(View.GONE);
        int arrowWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_arrow_width);
        int arrowHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_arrow_height);
        FrameLayout.LayoutParams lpCommentArrow  = new FrameLayout.LayoutParams(arrowWidth , arrowHeight, Gravity.BOTTOM);
        lpCommentArrow.leftMargin = (int) (ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_arrow_left_margin));
        commentContainer.addView(commentArrow, lpCommentArrow);

        // MATCH_PARENT height lets the container span the bar's height, so the bottom-gravity
        // arrow lands at the bar's bottom edge.
        llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        llParams.leftMargin = marginBeyondBtn * 3;
        rightBar.addView(commentContainer, llParams);

        // leftBar is pinned to the right and centred vertically; rightBar fills the height from
        // the left edge.
        addView(leftBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER | Gravity.RIGHT));
        addView(rightBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER | Gravity.LEFT));

        // Applies the first icons and backgrounds; all flags are still false here, so the
        // unselected images show.
        refreshIcons();
    }

    /**
     * Wires a view to forward a fixed action code through BottomBarClickListener; a null view is
     * skipped.
     */
    private void bindClick(View view, int action) {
        if (view != null)
            view.setOnClickListener(new BottomBarClickListener(this, action));
    }

    /**
     * Re-reads every drawable and themed background, so it serves after a theme change as well as
     * at construction. Icons follow the collected, supported and unsupported flags, while the
     * comment, arrow and share images are fixed.
     */
    public final void refreshIcons() {
        if (collected) {
            collectIcon.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_collected.png"));
        } else {
            collectIcon.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_collect.png"));
        }

        if (supported) {
            supportButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_supported.png"));
        } else {
            supportButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_support.png"));
        }

        if (unsupported) {
            unsupportButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_unsupported.png"));
        } else {
            unsupportButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_unsupport.png"));
        }

        commentButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_comment.png"));
        commentArrow.setBackgroundDrawable(ResourceUtil.getDrawable("infoflow_comment_arrow.png"));
        shareIcon.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_share.png"));
        // Each view gets a separate StateListDrawable from createBackground rather than one shared
        // instance, since a drawable's state and bounds belong to a single view.
        shareContainer.setBackgroundDrawable(createBackground());
        collectContainer.setBackgroundDrawable(createBackground());
        supportButton.refreshTheme();
        unsupportButton.refreshTheme();
        commentButton.refreshTheme();

    }

    /**
     * Updates the flag and only the support icon; the count is left as is and is set separately
     * with setSupportCount.
     */
    public final void setSupported(boolean supported) {
        this.supported = supported;
        if (this.supported) {
            supportButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_supported.png"));
        } else {
            supportButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_support.png"));
        }
    }

    /**
     * Same as setSupported, for the unsupport flag and icon.
     */
    public final void setUnsupported(boolean unsupported) {
        this.unsupported = unsupported;
        if (this.unsupported) {
            unsupportButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_unsupported.png"));
        } else {
            unsupportButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_unsupport.png"));
        }
    }

    /**
     * Negative counts are clamped to 0, so -3 is stored and shown as 0. The stored value is what a
     * support click increments.
     */
    public final void setSupportCount(int count) {
        if (count < 0) {
            count = 0;
        }
        supportCount = count;
        supportButton.setCount(supportCount);
    }

    /**
     * Same clamping as setSupportCount, for the unsupport count.
     */
    public final void setUnsupportCount(int count) {
        if (count < 0) {
            count = 0;
        }
        unsupportCount = count;
        unsupportButton.setCount(unsupportCount);
    }

    /**
     * Builds a pressed-state highlight: a rounded rectangle in the theme's light grey while
     * pressed, and transparent otherwise. The colour is read at call time, so callers rebuild the
     * drawable after a theme change.
     */
    static StateListDrawable createBackground() {
        StateListDrawable drawable = new StateListDrawable();
        int radius = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_round_radius);
        Drawable d = ChannelDrawables.createUniformRoundRect(radius,
                ThemeManager.getInstance().currentTheme.getColor("default_light_grey"));
        drawable.addState(new int[] { android.R.attr.state_pressed }, d);
        // The empty state set matches any state, so it must be added last; StateListDrawable uses
        // the first matching entry, and the pressed look would otherwise never show.
        drawable.addState(new int[] {},
                new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }
}
