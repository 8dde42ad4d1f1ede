/*
 * Builds one row of the subscription list. A left area holds the avatar, the name at the top and
 * the time at the bottom; a right row holds a bold italic title, a yellow badge and an arrow.
 * Callers fill the public views, and the static IDs tag the children. The badge has two forms, a
 * fixed-size dot and a pill as wide as its text: applyTheme rebuilds both backgrounds from the
 * current theme and picks one by the badge text length, while showDotBadge and showCountBadge
 * switch forms directly.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.menu.popup.item.BaseItem;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class WemediaSubscribeItemView extends BaseItem {
    /**
     * These view ids are assigned to the children in the constructor; as public, non-final static
     * fields they are shared by every row.
     */
    public static int ID_AVATAR = 0;
    public static int ID_NAME = 1;
    public static int ID_SUBTITLE = 2;
    public static int ID_TIME = 3;
    public static int ID_REDTIP = 4;
    /**
     * Pill background for multi-character badge text; applyTheme rebuilds it and showCountBadge
     * creates it on demand.
     */
    private ShapeDrawable countBadgeDrawable;
    private FrameLayout contentLayout = new FrameLayout(getContext());
    public AsyncImageView avatarView = new AsyncImageView(mContext);;
    public TextView nameView;
    public FrameLayout.LayoutParams nameLayoutParams;
    public TextView timeView;
    private LinearLayout titleRow;
    public TextView titleView;
    public TextView redTipsView;
    /**
     * Round dot background at the redtips diameter, used for null, empty or one-character badge
     * text.
     */
    private ShapeDrawable dotBadgeDrawable;
    /**
     * This is the same object the badge was added to titleRow with, so the show methods resize the
     * badge by mutating it.
     */
    private LinearLayout.LayoutParams redTipsLayoutParams;
    private ImageView arrowView;

    public WemediaSubscribeItemView(Context context) {
        super(context);

        // Shows chat_default_head.png until a caller sets another image.
        avatarView.setImageDrawable(ResourceUtil.getDrawable("chat_default_head.png"));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_avatar_diameter), (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_avatar_diameter));
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        contentLayout.addView(avatarView, params);
        avatarView.setId(ID_AVATAR);

        nameView = new TextView(getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_name_text_size));
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // Full width with the same left margin as the time view, so both texts start at one x
        // offset; the item top margin is reused as the time view's bottom margin.
        nameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayoutParams.leftMargin = (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_name_left_margin);
        nameLayoutParams.topMargin = (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_item_top_margin);
        nameLayoutParams.gravity = Gravity.TOP;
        contentLayout.addView(nameView, nameLayoutParams);
        nameView.setId(ID_NAME);

        timeView = new TextView(getContext());
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_time_text_size));
        timeView.setSingleLine();
        timeView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.leftMargin = (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_name_left_margin);
        params3.bottomMargin = (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_item_top_margin);
        params3.gravity = Gravity.BOTTOM;
        contentLayout.addView(timeView, params3);
        timeView.setId(ID_TIME);

        titleRow = new LinearLayout(getContext());
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_title_text_size));
        // Keeps the current typeface family and adds bold and italic.
        titleView.setTypeface(titleView.getTypeface(), Typeface.ITALIC | Typeface.BOLD);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 4dp gap between the title and the badge.
        params2.rightMargin = ResourceUtil.dpToPxInt(4);
        params2.gravity = Gravity.CENTER;
        titleRow.addView(titleView, params2);

        redTipsView = new TextView(getContext());
        // Initial dot background; applyTheme, called below, replaces it with one in the current
        // theme color.
        dotBadgeDrawable = ChannelDrawables.createUniformRoundRect((int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_redtips_diameter), ThemeManager.getInstance().theme.getColor("default_yellow"));
        redTipsView.setBackgroundDrawable(dotBadgeDrawable);
        redTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_item_redtips_text_size));
        redTipsLayoutParams = new LinearLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_redtips_diameter), (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_redtips_diameter));
        redTipsLayoutParams.gravity = Gravity.CENTER;
        titleRow.addView(redTipsView, redTipsLayoutParams);
        redTipsView.setId(ID_REDTIP);

        arrowView = new ImageView(getContext());
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.gravity = Gravity.CENTER_VERTICAL;
        titleRow.addView(arrowView, params4);

        // Runs after every child exists, so its null guard passes and the colors, badge form and
        // arrow image are set before the row is added.
        applyTheme();

        // With a LinearLayout parent, weight 1 gives any width left over after the title row to
        // the content area, which pushes the title, badge and arrow to the right end; both parts
        // share the item height.
        addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_item_height), 1));
        addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_item_height)));
        // Only the left side gets padding (12dp), so the right edge stays flush.
        setPadding((int)DensityUtil.dpToPx(mContext, 12.0f), 0, 0, 0);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The guard makes this method a no-op for any call that arrives before the constructor has
        // built these views.
        if (nameView != null && timeView != null && titleView != null && redTipsView != null && avatarView != null) {
            nameView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
            timeView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
            titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
            redTipsView.setTextColor(ThemeManager.getInstance().theme.getColor("default_white"));
            // Both badge backgrounds are rebuilt so that a theme change recolors them, and the
            // matching one is reapplied below.
            countBadgeDrawable = ChannelDrawables.createUniformRoundRect(ResourceUtil.dpToPxInt(10), ThemeManager.getInstance().theme.getColor("default_yellow"));
            countBadgeDrawable.setPadding(ResourceUtil.dpToPxInt(4), ResourceUtil.dpToPxInt(1), ResourceUtil.dpToPxInt(4), ResourceUtil.dpToPxInt(1));
            dotBadgeDrawable = ChannelDrawables.createUniformRoundRect((int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_redtips_diameter), ThemeManager.getInstance().theme.getColor("default_yellow"));

            // Null, empty or one-character text gets the dot and longer text gets the pill; for
            // example, "7" gives a dot and "12" a pill.
            if (redTipsView.getText() == null || redTipsView.getText().length() <= 1) {
                showDotBadge();
            } else {
                showCountBadge();
            }

            avatarView.refreshTheme();
            arrowView.setImageDrawable(ResourceUtil.getDrawable("right_arrow.png"));
            arrowView.setAlpha(0.7f);
        }
    }

    /**
     * Lets the badge grow with its text; once the pill is set as the background, its 4dp
     * horizontal and 1dp vertical drawable padding becomes the text inset.
     */
    public final void showCountBadge() {
        redTipsLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        redTipsLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Built here if applyTheme has not created it yet, with the same size and padding.
        if (countBadgeDrawable == null) {
            countBadgeDrawable = ChannelDrawables.createUniformRoundRect(ResourceUtil.dpToPxInt(10), ThemeManager.getInstance().theme.getColor("default_yellow"));
            countBadgeDrawable.setPadding(ResourceUtil.dpToPxInt(4), ResourceUtil.dpToPxInt(1), ResourceUtil.dpToPxInt(4), ResourceUtil.dpToPxInt(1));
        }
        redTipsView.setBackgroundDrawable(countBadgeDrawable);
    }

    /**
     * Fixes the badge at the redtips diameter and centers its text.
     */
    public final void showDotBadge() {
        redTipsLayoutParams.width = (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_redtips_diameter);
        redTipsLayoutParams.height = (int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_redtips_diameter);
        // Zeroes any padding the pill background may have applied, so the text centers inside the
        // dot.
        redTipsView.setPadding(0, 0, 0, 0);
        redTipsView.setGravity(Gravity.CENTER);
        // Created on demand with the same diameter and theme color as in applyTheme.
        if (dotBadgeDrawable == null) {
            dotBadgeDrawable = ChannelDrawables.createUniformRoundRect((int)ResourceUtil.getDimension(R.dimen.wemedia_subscribe_redtips_diameter), ThemeManager.getInstance().theme.getColor("default_yellow"));
        }
        redTipsView.setBackgroundDrawable(dotBadgeDrawable);
    }
}
