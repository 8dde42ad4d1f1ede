/*
 * Lays out a horizontal channel bar: a ChannelTabBar takes the spare width, and a fixed-width
 * ShadowContainer holds the add-channel button and a tip icon. Most public methods pass straight
 * through to the ChannelTabBar. Clicks on the button or its container raise action 201.
 * handleAction turns action 222 into a rotation of the add button and forwards every other action
 * to the outer listener. setChannels rebuilds the tabs and syncs their badge marks with
 * ChannelBadge, registering one observer per tab.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.assistant.UCAssert;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.sdk.core.channel.ChannelBadge;
import com.uc.framework.TouchInterceptable;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.channel.tabbar.ChannelTabBar;
import com.uc.infoflow.yunos.channel.widget.channel.tabbar.ViewUnselectCallback;
import com.uc.infoflow.yunos.channel.widget.download.BaseTabView;

import java.util.ArrayList;
import java.util.List;

/**
 *  频道标签栏，包含频道列表和添加频道按钮
 */
public class ChannelTabBar2 extends LinearLayout implements View.OnClickListener, TouchInterceptable, ActionListener {
    public ShadowContainer addButtonLayout; // 添加频道按钮的容器（带阴影的RelativeLayout）
    private ImageView addButton; // 添加频道按钮
    protected ChannelTabBar channelList; // 频道列表控件
    private ActionListener listener;
    /**
     * The last overscroll ratio applied, so an unchanged ratio does not set the rotation again.
     */
    private float lastRotation = 0;
    ImageView addTipView; // 新增频道提示图标

    public ChannelTabBar2(Context context, List items, int channel, ActionListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        // This must run before initViews, which hands the add container to channelList, and before
        // applyTheme, which uses channelList without a null check.
        setupChannelList(context, items, channel);
        initViews(); // 创建添加频道按钮相关控件
        applyTheme();
    }

    /**
     *  创建频道列表控件
     */
    protected void setupChannelList(Context context, List items, int currentTab) {
        channelList = new ChannelTabBar(context, items, this);
        channelList.setCurrentTab(currentTab);
        LayoutParams vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // With width WRAP_CONTENT and weight 1, the list fills whatever the fixed-width add
        // container leaves.
        vlp.weight = 1;
        addView(channelList, vlp);
    }

    /**
     *  创建添加频道按钮相关控件
     */
    public void initViews() {
        addButtonLayout = new ShadowContainer(this, getContext());
        LayoutParams lp2 = new LayoutParams((int) ResourceUtil.getDimension(R.dimen.iflow_channellist_title_add_width), LayoutParams.MATCH_PARENT);

        addButton = new ImageView(getContext());
        // Id 1 is the anchor for the tip view's ALIGN_TOP and ALIGN_RIGHT rules below, which place
        // the tip at the button's top-right corner.
        addButton.setId(1);
        addButton.setOnClickListener(this);
        addButtonLayout.setOnClickListener(this);

        channelList.tabController = addButtonLayout;

        int size = (int) ResourceUtil.getDimension(R.dimen.iflow_channeledit_add_size);
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(size, size);
        btnLp.addRule(RelativeLayout.CENTER_VERTICAL);
        btnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLp.rightMargin = (int) ResourceUtil.getDimension(R.dimen.iflow_channeledit_title_right_margin);
        addButtonLayout.addView(addButton, btnLp);

        addTipView = new ImageView(getContext());
        int tipSize = (int) ResourceUtil.getDimension(R.dimen.iflow_channellist_title_add_tip_view_size);
        RelativeLayout.LayoutParams tipLp = new RelativeLayout.LayoutParams(tipSize, tipSize);
        tipLp.addRule(RelativeLayout.ALIGN_TOP, 1);
        tipLp.addRule(RelativeLayout.ALIGN_RIGHT, 1);
        // INVISIBLE still takes up layout space; hideAddTip later sets it to GONE.
        addTipView.setVisibility(View.INVISIBLE);
        addButtonLayout.addView(addTipView, tipLp);

        addView(addButtonLayout, lp2);
    }

    /**
     * 获取每个频道在窗口中的区域列表
     */
    public final List getChannelRects() {
        List channelRectList = new ArrayList();
        int channelCount = channelList.getChildCount();
        for (int i = 0; i < channelCount; i++) {
            View child = channelList.getChildAt(i);
            // Each child is expected to be a BaseTabView.
            UCAssert.mustOk(child instanceof BaseTabView);
            int[] location = new int[2];
            child.getLocationInWindow(location);
            // Window coordinates: a child at (120, 40) that is 90 by 48 gives Rect(120, 40, 210,
            // 88).
            Rect rc = new Rect(location[0],
                    location[1],
                    location[0] + child.getWidth(),
                    location[1] + child.getHeight()
            );
            channelRectList.add(rc);
        }
        return channelRectList;
    }

    public final int getItemCount() {
        return channelList.getChildCount();
    }

    /**
     *  重建频道列表控件中的View
     */
    public final void setChannels(List channelList, int currentTab) {
        this.channelList.setTabs(channelList, currentTab);
        View selectedView = this.channelList.getChildAt(currentTab);
        ChannelTabBar tabBar = this.channelList;
        // The children are copied into a list first, and the loop below goes over that list.
        List<View> children = new ArrayList<>();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            children.add(tabBar.getChildAt(i));
        }
        for (View view : children) {
            if (view instanceof BaseTabView) {
                BaseTabView tabView = (BaseTabView) view;
                long channelId = tabView.channelId;
                if (ChannelBadge.hasMark(channelId)) {
                    // The selected tab's mark is hidden and removed from ChannelBadge; other tabs
                    // show their mark only if ChannelBadge has one for their id.
                    if (view == selectedView) {
                        tabView.setMarkVisible(false);
                        ChannelBadge.removeMark("", Long.valueOf(channelId));
                    } else {
                        tabView.setMarkVisible(true);
                    }
                } else {
                    tabView.setMarkVisible(false);
                }
                // 每个标签绑定一个回调，并注册到标记存储
                ViewUnselectCallback callback = new ViewUnselectCallback(tabBar, channelId, view);
                view.setTag(callback);
                ChannelBadge.addObserver(callback);
            }
        }
    }

    /**
     *  隐藏添加频道提示
     */
    public final void hideAddTip() {
        addTipView.setVisibility(GONE);
    }

    /**
     *  皮肤切换
     */
    /** applyTheme under the name the home panel uses. */
    public final void notifyLifecycle() {
        applyTheme();
    }

    public void applyTheme() {
        channelList.refreshDrawable();
        // The button and tip are null-checked because they are created in initViews, after
        // setupChannelList.
        if (addButton != null) {
            addButton.setBackgroundColor(Color.TRANSPARENT);
            BitmapDrawable btnDrawable = (BitmapDrawable) ResourceUtil.getDrawable("channel_manager_icon.png");
            if (btnDrawable != null) {
                ResourceUtil.applyDrawable(addButton, btnDrawable);
            }
        }

        if (addTipView != null) {
            addTipView.setImageDrawable(ResourceUtil.getDrawable("update_tip.png"));
        }
    }

    public final void resetChannels() {
        channelList.refreshIndicator();
    }

    public final void setChannelSelected(int index) {
        channelList.setItemWidth(index);
    }

    public final View getTabViewAt(int index) {
        ChannelTabBar channelTabBar = channelList;
        if (channelTabBar.isValidIndex(index)) {
            return channelTabBar.getChildAt(index);
        }
        return null;
    }

    /**
     * 选中给定的频道
     *
     * @param index 频道在频道列表中的索引
     */
    public final void setCurrentTab(int index) {
        channelList.setCurrentTab(index);
    }

    public final void moveChannel(int from, int to) {
        channelList.updateScrollPosition(from, to);
    }

    public final void swapChannel(int from, int to) {
        channelList.resetToIndex(from, to);
    }

    public final int getCurrentTab() {
        return channelList.getCurrentTab();
    }

    public final static int getTitleBarHeight() {
        return (int) ResourceUtil.getDimension(R.dimen.titlebar_height);
    }

    public final static int getDefaultBgColor() {
        return ThemeManager.getInstance().currentTheme.getColor("default_light_grey");
    }

    @Override
    public void onClick(View v) {
        if (v == addButton || v == addButtonLayout) {
            listener.handleAction(201, null, null);
        }
    }

    public final TabState saveState() {
        TabState state = new TabState();
        // Despite the field name, selectedChannel holds the list's content offset, not a channel
        // index.
        state.selectedChannel = channelList.getContentOffset();
        state.currentTab = channelList.getCurrentTab();
        return state;
    }

    public final void restoreState(TabState state) {
        if (state != null) {
            ChannelTabBar tabBar = channelList;
            int item = state.selectedChannel;
            int tab = state.currentTab;
            // An offset of 0 restores nothing, not even the current tab.
            if (item != 0) {
                if (tabBar.isValidIndex(tab)) {
                    tabBar.setCurrentTab(tab);
                }
                tabBar.onScrollChanged(item);
                // The list gets the offset through onScrollChanged and is flagged with
                // needsScrollFix.
                tabBar.needsScrollFix = true;
            }
        }
    }

    public final void setTabSelected(int index, boolean selected) {
        channelList.selectItem(index, selected);
    }

    @Override
    public final boolean isInterceptingTouch() {
        return false;
    }

    @Override
    public final boolean handleAction(int eventType, EventBundle args, EventBundle returnValue) {
        boolean handled = true;
        switch (eventType) {
            case 222:
                // Unboxes the ratio from args, so action 222 needs a bundle that carries
                // OVERSCROLL_RATIO.
                float slideRate = (Float) args.get(EventKeys.OVERSCROLL_RATIO);
                if (addButton != null) {
                    int width = addButton.getWidth();
                    if (width > 0) {
                        if (slideRate != lastRotation) {
                            // The ratio is scaled to degrees and negated; a ratio of 0.5 gives a
                            // rotation of -190.
                            int deg = -Math.round(380 * slideRate);
                            addButton.setRotation(deg);
                            lastRotation = slideRate;
                        }
                    }
                }
                break;
            default:
                handled = false;
                break;
        }
        // Returns true for action 222 whether or not the button rotated; for any other action it
        // returns the outer listener's result.
        return handled ? handled : listener.handleAction(eventType, args, returnValue);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The list's itemWidth is seeded once with this bar's measured width; a width that is not
        // 0 is never overwritten here.
        if (channelList.itemWidth == 0) {
            channelList.itemWidth = getMeasuredWidth();
        }
    }
}
