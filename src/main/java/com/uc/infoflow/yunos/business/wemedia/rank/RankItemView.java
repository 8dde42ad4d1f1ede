/*
 * Builds one row of a ranked channel list as a vertical layout: a top row, with a summary of up to
 * two lines under it. The top row holds a fixed-height frame that takes all width left beside a 60
 * by 30dp subscribe box. Inside the frame, an avatar sits on the left, the name near the top, and
 * near the bottom a rank row of the wemedia_hot_tips label followed by five RankIconView icons.
 * Callers fill the public views and itemInfo, ItemClickListener reads itemInfo and mDispatcher,
 * and applyTheme runs last in the constructor.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.subscribe.model.ChannelInfo;
import com.uc.infoflow.yunos.business.menu.popup.item.BaseItem;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

import java.util.ArrayList;

public final class RankItemView extends BaseItem {
    /**
     * Read by ItemClickListener; while it is null, a click there dispatches nothing.
     */
    public ChannelInfo itemInfo;
    /**
     * ItemClickListener sends action 301 through this listener.
     */
    ActionListener mDispatcher;
    private LinearLayout mLayout;
    private FrameLayout mLayoutContent;
    public AsyncImageView avatarView;
    public TextView mName;
    private FrameLayout.LayoutParams mNameParam;
    private LinearLayout mRankIconLayout;
    private TextView mTips;
    /**
     * Holds rankIcon1 to rankIcon5 in that order, the same objects as the five fields, so
     * applyTheme can refresh them in one loop.
     */
    public ArrayList mRankIcons;
    public RankIconView rankIcon1;
    public RankIconView rankIcon2;
    public RankIconView rankIcon3;
    public RankIconView rankIcon4;
    public RankIconView rankIcon5;
    public FrameLayout mSubscribe;
    public TextView subscribeText;
    public TextView summaryText;

    public RankItemView(Context context, ActionListener actionListener) {
        super(context);
        this.mDispatcher = actionListener;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 12dp side padding applies to the top row and the summary alike.
        setPadding(ResourceUtil.dpToPx(12.0f), 0, ResourceUtil.dpToPx(12.0f), 0);
        this.mLayout = new LinearLayout(getContext());
        this.mLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.mLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.mLayoutContent = new FrameLayout(getContext());
        this.avatarView = new AsyncImageView(mContext);
        // The avatar is a square of infoflow_common_dimen_48 on each side, centred vertically at
        // the frame's left.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_48),
                (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_48));
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        this.mLayoutContent.addView(this.avatarView, layoutParams);
        this.mName = new TextView(getContext());
        this.mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_commen_textsize_18));
        this.mName.setSingleLine();
        this.mName.setEllipsize(TextUtils.TruncateAt.END);
        this.mNameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Children of a FrameLayout overlap, so this left margin is what moves the name off the
        // avatar's left edge; the rank row uses the same margin, so the two start in one column.
        this.mNameParam.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_57);
        this.mNameParam.topMargin = ResourceUtil.dpToPx(15.0f);
        // The 15dp top margin puts the name in the upper part of mLayoutContent.
        this.mNameParam.gravity = Gravity.TOP;
        this.mLayoutContent.addView(this.mName, this.mNameParam);
        this.mRankIconLayout = new LinearLayout(getContext());
        this.mRankIconLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.mRankIconLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.mTips = new TextView(getContext());
        this.mTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_common_textsize_12));
        this.mTips.setText(ResourceUtil.getString(R.string.wemedia_hot_tips));
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipsParams.rightMargin = ResourceUtil.dpToPx(3.0f);
        this.mRankIconLayout.addView(this.mTips, tipsParams);
        this.mRankIcons = new ArrayList();
        this.rankIcon1 = new RankIconView(this, getContext());
        // One LayoutParams object is shared by all five icons, so a later change to it would
        // change every icon.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER;
        this.mRankIconLayout.addView(this.rankIcon1, iconParams);
        this.mRankIcons.add(this.rankIcon1);
        this.rankIcon2 = new RankIconView(this, getContext());
        this.mRankIconLayout.addView(this.rankIcon2, iconParams);
        this.mRankIcons.add(this.rankIcon2);
        this.rankIcon3 = new RankIconView(this, getContext());
        this.mRankIconLayout.addView(this.rankIcon3, iconParams);
        this.mRankIcons.add(this.rankIcon3);
        this.rankIcon4 = new RankIconView(this, getContext());
        this.mRankIconLayout.addView(this.rankIcon4, iconParams);
        this.mRankIcons.add(this.rankIcon4);
        this.rankIcon5 = new RankIconView(this, getContext());
        this.mRankIconLayout.addView(this.rankIcon5, iconParams);
        this.mRankIcons.add(this.rankIcon5);
        // A new params object is made here, so the avatar's params, held earlier in the same
        // variable, stay untouched.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_57);
        layoutParams.bottomMargin = ResourceUtil.dpToPx(15.0f);
        // The rank row sits 15dp above the bottom edge, under the name.
        layoutParams.gravity = Gravity.BOTTOM;
        this.mLayoutContent.addView(this.mRankIconLayout, layoutParams);
        // WRAP_CONTENT width with weight 1 lets the frame take the width left beside the subscribe
        // box. Its height is fixed at infoflow_common_dimen_72, and within that height the name's
        // 15dp top margin and the rank row's 15dp bottom margin place the two lines.
        this.mLayout.addView(this.mLayoutContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_72), 1.0f));
        this.mSubscribe = new FrameLayout(getContext());
        this.subscribeText = new TextView(getContext());
        this.subscribeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_follow_textsize));
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.mSubscribe.addView(this.subscribeText, layoutParams);
        // The subscribe box has a fixed 60 by 30dp size, with subscribeText centred in it.
        this.mLayout.addView(this.mSubscribe, new FrameLayout.LayoutParams(ResourceUtil.dpToPx(60.0f), ResourceUtil.dpToPx(30.0f)));
        // Added without params, so the vertical LinearLayout gives the top row full width and its
        // content height.
        addView(this.mLayout);
        this.summaryText = new TextView(getContext());
        this.summaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_commen_textsize_16));
        // At most two lines at 1.2 times normal spacing, ellipsized at the end; the 20dp bottom
        // padding is the space under the row.
        this.summaryText.setMaxLines(2);
        this.summaryText.setLineSpacing(0.0f, 1.2f);
        this.summaryText.setEllipsize(TextUtils.TruncateAt.END);
        this.summaryText.setPadding(0, 0, 0, ResourceUtil.dpToPx(20.0f));
        addView(this.summaryText);
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        // The guard skips everything except the BaseItem theming until the constructor has created
        // mLayoutContent.
        super.applyTheme();
        if (this.mLayoutContent != null) {
            // The avatar gets chat_default_head.png, and then the AsyncImageView handles the theme
            // change itself.
            this.avatarView.setImageDrawable(ResourceUtil.getDrawable("chat_default_head.png"));
            this.mName.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
            this.mTips.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
            this.avatarView.onThemeChange();
            // Each icon reloads its drawable for its own hot flag.
            for (int i = 0; i < this.mRankIcons.size(); i++) {
                ((RankIconView) this.mRankIcons.get(i)).refreshIcon();
            }
            // The subscribe box is an outline drawn by ChannelDrawables.createStrokeRect with a
            // 0.5dp line in default_black, the same colour as its text.
            this.mSubscribe.setBackgroundDrawable(ChannelDrawables.createStrokeRect(ThemeManager.getInstance().theme.getColor("default_black"), 255, ResourceUtil.dpToPx(0.5f)));
            this.subscribeText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
            this.summaryText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        }
    }
}
