/*
 * A sub-channel tab bar for one ChannelItem. bindData builds one ChannelTabItem per sub-channel,
 * reuses tab views cached in itemViews, and hides the bar when there are no sub-channels.
 * Selection goes through selectItem, which writes the chosen id back into the bound ChannelItem,
 * toggles each child's selected state, records the id with ChannelBadge and reports it to the
 * ActionListener: action 410 when binding and 409 on a click. onMeasure widens the tabs so the
 * first five fill the bar's width, and touches are intercepted only when more than five tabs are
 * attached.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ColorShapeDrawable;
import com.uc.framework.ui.widget.TouchInterceptor;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.theme.Themable;
import com.uc.infoflow.yunos.channel.widget.download.BaseTabView;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.feed.sdk.core.channel.ChannelBadge;

import java.util.ArrayList;
import java.util.List;

public final class ChannelTabBar extends com.uc.infoflow.yunos.channel.widget.channel.tabbar.ChannelTabBar implements View.OnClickListener, TouchInterceptor, Themable {
    private ChannelItem channelData;
    private ActionListener callback;
    /**
     * Tab views cached by position; the list only grows, so rebinding reuses existing tabs instead
     * of creating new ones.
     */
    private List itemViews;
    /**
     * Index last accepted by selectItem, returned by getSelectedIndex.
     */
    private int selectedIndex;
    /**
     * Extra width added to every tab in onMeasure; clamped so it is never negative.
     */
    private int itemWidth2;
    /**
     * Paint for the horizontal line drawn by dispatchDraw; recolored in refreshTheme.
     */
    private ColorShapeDrawable dividerPaint;

    public ChannelTabBar(Context context, ActionListener actionListener) {
        super(context, actionListener);
        this.callback = actionListener;
        this.dividerPaint = new ColorShapeDrawable();
        this.dividerPaint.setColor(ThemeManager.getInstance().theme.getColor("default_gray10"));
        this.dividerPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint.setStrokeWidth(2.0f);
        initTabs(0, 0);
        this.itemWidth = DeviceUtil.screenWidth;
    }

    /**
     * The same 37.8dp that dispatchDraw uses as the y position of its horizontal line, so that
     * line is drawn at the tab height.
     */
    public static int getTabHeight() {
        return ResourceUtil.dpToPx(37.8f);
    }

    public final void bindData(ChannelItem channelItem) {
        this.channelData = channelItem;
        if (channelItem != null && channelItem.hasSubChannels()) {
            List subChannels = channelItem.subChannels;
            setClipChildren(false);
            setVisibility(View.VISIBLE);
            List newChannels = channelItem.newSubChannels;
            // When the channel carries newly added sub-channels, the first new one is stored with
            // ChannelBadge only if no existing sub-channel from index 1 onward is already stored
            // (index 0 is never checked). newSubChannels is then cleared so this runs once per
            // batch.
            if (newChannels != null && newChannels.size() > 0) {
                List currentChannels = channelItem.subChannels;
                boolean found = false;
                if (currentChannels != null) {
                    int i = 1;
                    while (i < currentChannels.size()) {
                        if (ChannelBadge.isStoredChannel(((ChannelItem) currentChannels.get(i)).id)) {
                            found = true;
                            break;
                        }
                        i++;
                    }
                }
                if (!found) {
                    ChannelBadge.storeChannel(((ChannelItem) newChannels.get(0)).id);
                }
                channelItem.newSubChannels = null;
            }
            if (this.itemViews == null) {
                this.itemViews = new ArrayList();
            }
            // All children are removed and then re-added in subChannels order, so child index
            // equals sub-channel index. Surplus cached tabs stay in itemViews but are not
            // attached.
            removeAllViews();
            int selected = 0;
            for (int index = 0; index < subChannels.size(); index++) {
                ChannelItem subChannel = (ChannelItem) subChannels.get(index);
                // Keeps the index whose id matches the selected sub-channel id, and the last match
                // wins. If none match, selection stays 0: ids 5, 7, 9 with 7 selected give index
                // 1.
                int current = subChannel.id == channelItem.getSelectedSubChannelId() ? index : selected;
                ChannelTabItem channelTabItem;
                if (index < this.itemViews.size()) {
                    channelTabItem = (ChannelTabItem) this.itemViews.get(index);
                } else {
                    channelTabItem = new ChannelTabItem(getContext());
                    channelTabItem.setOnClickListener(this);
                    channelTabItem.setGravity(Gravity.CENTER);
                    decorateTab(channelTabItem);
                    this.itemViews.add(channelTabItem);
                }
                String name = subChannel.name;
                // Titles are cut to four characters, so a six-character name shows only its first
                // four. An empty or null name leaves a reused tab showing its previous text.
                if (name != null && name.length() > 4) {
                    name = name.substring(0, 4);
                }
                if (!TextUtils.isEmpty(name)) {
                    channelTabItem.setText(name);
                }
                // Every tab except the last draws its right-side divider.
                if (index == subChannels.size() - 1) {
                    channelTabItem.showDivider = false;
                } else {
                    channelTabItem.showDivider = true;
                }
                addView(channelTabItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                selected = current;
            }
            refreshTabs();
            // Reports the restored selection with action 410; this also rewrites the channel's
            // selectedSubChannelId to the id at that index.
            selectItem(selected, 410);
            selectTab(selected);
            return;
        }
        setVisibility(View.GONE);
    }

    @Override
    public final void refreshTheme() {
        int childCount = getChildCount();
        // Children that implement Themable refresh themselves; other BaseTabView children are
        // recolored through decorateTab.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof Themable) {
                ((Themable) childAt).refreshTheme();
            } else if (childAt instanceof BaseTabView) {
                decorateTab((BaseTabView) childAt);
            }
        }
        this.dividerPaint.setColor(ThemeManager.getInstance().theme.getColor("default_gray10"));
    }

    @Override
    public final void onClick(View view) {
        if (this.itemViews != null) {
            // indexOfChild gives the tab's position, which matches its sub-channel index because
            // bindData adds tabs in list order.
            selectItem(indexOfChild(view), 409);
        }
    }

    private void selectItem(int index, int actionId) {
        if (this.channelData != null) {
            List subChannels = this.channelData.subChannels;
            // Out-of-range indexes, including -1 when indexOfChild is given a view that is not a
            // child, are ignored and the listener is not called.
            if (subChannels != null && index < subChannels.size() && index >= 0) {
                this.selectedIndex = index;
                long id = ((ChannelItem) subChannels.get(index)).id;
                // Read before the assignment below so the event carries both the old and the new
                // sub-channel id.
                long previousId = this.channelData.getSelectedSubChannelId();
                this.channelData.selectedSubChannelId = id;
                for (int i = 0; i < getChildCount(); i++) {
                    BaseTabView baseTabView = (BaseTabView) getChildAt(i);
                    if (baseTabView != null) {
                        if (i == this.selectedIndex) {
                            baseTabView.select();
                        } else {
                            baseTabView.unselect();
                        }
                    }
                }
                // The id is recorded under key "n" only when it differs from the parent channel's
                // own id.
                if (id != this.channelData.id) {
                    ChannelBadge.putValue("n", Long.valueOf(id));
                }
                EventBundle bundle = EventBundle.obtain();
                bundle.put(EventKeys.KEY_SUB_CHANNEL_ID, id);
                bundle.put(EventKeys.KEY_PREVIOUS_SUB_CHANNEL_ID, previousId);
                bundle.put(EventKeys.KEY_CHANNEL, this.channelData);
                this.callback.handleAction(actionId, bundle, null);
                // The bundle is recycled as soon as handleAction returns, so the listener must not
                // keep a reference to it.
                bundle.recycle();
            }
        }
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final void scrollToSelected() {
        super.scrollToSelected();
        // After the superclass scroll, centerSelected is called with false.
        centerSelected(false);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A full-width line at 37.8dp, the value getTabHeight returns.
        canvas.drawLine(0.0f, (float) ResourceUtil.dpToPx(37.8f), (float) getWidth(), (float) ResourceUtil.dpToPx(37.8f), this.dividerPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leftover width is shared among at most five tabs. For example, a bar 1080px wide whose
        // first five tabs total 580px gives (1080 - 580) / 5 = 100px extra per tab.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int i = 0;
        int measuredSum = 0;
        while (i < childCount) {
            getChildAt(i).getMeasuredWidth();
            if (i < 5) {
                measuredSum += getChildAt(i).getMeasuredWidth();
            }
            i++;
        }
        // The divisor is capped at five to match the sum, which covers only the first five tabs;
        // tabs beyond the fifth still receive the same extra width.
        if (childCount > 5) {
            childCount = 5;
        }
        if (childCount > 0) {
            // Extra width per tab, spread from the room left by the first five tabs
            this.itemWidth2 = (getMeasuredWidth() - measuredSum) / childCount;
            // Clamped to zero when the first five tabs already exceed the bar's width, so no tab
            // is shrunk.
            this.itemWidth2 = this.itemWidth2 >= 0 ? this.itemWidth2 : 0;
            for (i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                // Re-measures each child at its measured width plus the extra, using 1073741824,
                // the value of MeasureSpec.EXACTLY.
                childAt.measure(MeasureSpec.makeMeasureSpec(childAt.getMeasuredWidth() + this.itemWidth2, 1073741824), heightMeasureSpec);
            }
        }
    }

    @Override
    public final boolean interceptTouchEvent(MotionEvent motionEvent) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Claims the touch only when its raw screen point lies inside this bar's on-screen
        // rectangle and more than five tabs are attached.
        return new RectF((float) location[0], (float) location[1], (float) (location[0] + getWidth()), (float) (location[1] + getHeight())).contains(motionEvent.getRawX(), motionEvent.getRawY()) && getChildCount() > 5;
    }

    @Override
    public final int getTouchMode() {
        return 0;
    }

    @Override
    public final void decorateTab(BaseTabView baseTabView) {
        // Only ChannelTabItem tabs are recolored: the divider, the background, and the two colors
        // default_gray50 and default_grayblue passed to setColors.
        if (baseTabView instanceof ChannelTabItem) {
            ChannelTabItem channelTabItem = (ChannelTabItem) baseTabView;
            channelTabItem.dividerPaint.setColor(ThemeManager.getInstance().theme.getColor("default_gray10"));
            channelTabItem.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
            int color = ThemeManager.getInstance().theme.getColor("default_gray50");
            ((ChannelTabItem) baseTabView).setColors(color, ThemeManager.getInstance().theme.getColor("default_grayblue"));
        }
    }
}
