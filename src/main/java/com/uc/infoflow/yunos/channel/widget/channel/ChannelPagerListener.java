/*
 * Forwards TabPager callbacks to the pager's ActionListener as numbered actions. Each EventBundle
 * is obtained from EventBundle.obtain and recycled right after the call. Layout prepares the
 * overlay around the current tab and re-lays out every list; a change updates sticky headers,
 * detaches the overlay and stops the timing started by the first scroll. Scroll events move the
 * overlay only while ChannelPager is not running its own switch animation.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.view.View;

import com.uc.base.util.perf.PerfMonitor;
import com.uc.framework.ui.widget.TabChangeListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

/**
 * 新闻频道左右滑动监听器
 */
final class ChannelPagerListener implements TabChangeListener {
    /**
     * Makes PerfMonitor.start run once per tab change; onTabChanged resets it.
     */
    private boolean stateLogged;
    final ChannelPager owner;

    ChannelPagerListener(ChannelPager pager) {
        owner = pager;
    }

    @Override
    public final void onTabsLaidOut() {
        int width = owner.getMeasuredWidth();
        // A zero width means the pager has not been measured yet, so nothing is sent or prepared.
        if (width != 0) {
            EventBundle args = EventBundle.obtain();
            args.put(EventKeys.PAGER_WIDTH, width);
            owner.listener.handleAction(212, args, null);
            args.recycle();
            int offset = owner.tabView.getCurrentTab();
            // For current tab 0 the left index is -1, which is passed to getTabViewAt unchanged.
            owner.prepareOverlay(offset - 1, offset, offset + 1);
            if (owner.tabView != null) {
                for (int i = 0; i < owner.tabView.getChildCount(); i++) {
                    View view = owner.tabView.getChildAt(i);
                    if (view instanceof ChannelContainer) {
                        ChannelContainer container = (ChannelContainer) view;
                        if (container.mainListView != null) {
                            container.mainListView.relayout();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onTabWillChange(int oldPage, int newPage) {
        EventBundle args = EventBundle.obtain();
        args.put(EventKeys.OLD_INDEX, oldPage);
        args.put(EventKeys.NEW_INDEX, newPage);
        owner.listener.handleAction(214, args, null);
        args.recycle();
    }

    @Override
    public final void onTabChanged(int oldIndex, int newIndex) {
        EventBundle args;
        EventBundle args2;
        args = EventBundle.obtain();
        args.put(EventKeys.OLD_INDEX, oldIndex);
        args.put(EventKeys.NEW_INDEX, newIndex);
        owner.listener.handleAction(213, args, null);
        args.recycle();

        // When old and new index are equal, the sticky state is not touched.
        if (owner.tabView != null && oldIndex != newIndex) {
            for (int i = 0; i < owner.tabView.getChildCount(); i++) {
                View child = owner.tabView.getChildAt(i);
                if (child instanceof ChannelContainer) {
                    ChannelContainer c = (ChannelContainer) child;
                    // The container whose channelId equals oldIndex gets action 45 with its main
                    // list. Its sticky header is shown only when its adapter's data source id is
                    // 100; every other container with a main list hides it.
                    if (oldIndex == c.channelId) {
                        if (c.mainListView != null) {
                            args2 = EventBundle.obtain();
                            args2.put(EventKeys.LIST_VIEW, c.mainListView);
                            c.eventHandler.handleAction(45, args2, null);
                            args2.recycle();
                            boolean z = c.channelAdapter != null && c.channelAdapter.dataSource.id == 100;
                            c.setStickyVisible(z);
                        }
                    } else if (c.mainListView != null) {
                        c.setStickyVisible(false);
                    }
                }
            }
        }

        args2 = EventBundle.obtain();
        args2.put(EventKeys.OLD_INDEX, oldIndex);
        args2.put(EventKeys.NEW_INDEX, newIndex);
        owner.listener.handleAction(4, args2, null);
        args2.recycle();

        // The overlay is detached after the change events are sent.
        if (owner.overlay != null) {
            owner.overlay.detach();
        }
        PerfMonitor.stop("");
        stateLogged = false;
    }

    @Override
    public final void onTabScrolled(int scrollX, int page) {
        int width = owner.getMeasuredWidth();
        // Negative scroll positions and an unmeasured pager are ignored entirely, including the
        // perf start.
        if (scrollX >= 0 && width != 0) {
            EventBundle args = EventBundle.obtain();
            args.put(EventKeys.PAGER_WIDTH, width);
            args.put(EventKeys.PAGER_SCROLL_X, scrollX);
            owner.listener.handleAction(215, args, null);
            args.recycle();

            if (!owner.scrolling && owner.overlay != null && owner.overlay.hasViews) {
                if (width > 0) {
                    // Progress is the distance from lastScrollX as a fraction of the width. For
                    // example, width 1080, lastScrollX 1080 and scrollX 1620 give 0.5, and scrollX
                    // 540 gives -0.5.
                    owner.updateOverlay((float) (scrollX - owner.lastScrollX) / width);
                }
            }
            if (!stateLogged) {
                stateLogged = true;
                PerfMonitor.start(owner.tabView, "");
            }
        }
    }
}
