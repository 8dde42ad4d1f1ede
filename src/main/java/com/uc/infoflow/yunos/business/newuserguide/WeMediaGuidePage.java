/*
 * A guide page showing a fixed three-row list of we-media items in a list that ignores touches.
 * startAnimation queues a scripted sequence through the base class's mQueue: row entrances, a
 * smooth scroll to the last item, a ScrollToTopTask2, then a plain DelayedTask. release cancels
 * any row animator sets still held by attached rows.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.framework.ui.widget.ListViewEx;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public final class WeMediaGuidePage extends CircleTabView {

    /**
     * Typed as ListViewEx but built as NoTouchListView, so it moves only when the tasks scroll it.
     */
    ListViewEx listView;

    /**
     * The same list object is handed to the adapter, so both read the same items.
     */
    List items;

    private WeMediaAdapter adapter;

    public WeMediaGuidePage(Context context, ActionListener actionListener) {
        super(context, actionListener, 1);
        listView = new NoTouchListView(this, getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.new_user_guide_center_toolbar_height);
        // The bottom margin keeps the rows above the center toolbar.
        listView.setLayoutParams(lp);
        addView(listView, lp);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // A zero cache color hint, zero divider height, and no fading edge or scrollbar keep the
        // rows flush together with nothing drawn between them.
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        listView.setScrollingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(false);
        if (items == null)
            items = new ArrayList();
        // Three fixed entries, each a title plus the resource names of a small title image and a
        // large banner.
        WeMediaItem item1 = new WeMediaItem(this, "黄小厨", "new_user_tab_wemedia_item1_titleimage.png", "new_user_tab_wemedia_item1_bigimage.jpg");
        WeMediaItem item2 = new WeMediaItem(this, "刘语熙", "new_user_tab_wemedia_item2_titleimage.png", "new_user_tab_wemedia_item2_bigimage.jpg");
        WeMediaItem item3 = new WeMediaItem(this, "张召忠", "new_user_tab_wemedia_item3_titleimage.png", "new_user_tab_wemedia_item3_bigimage.jpg");
        items.add(item1);
        items.add(item2);
        items.add(item3);
        if (adapter == null)
            adapter = new WeMediaAdapter(this, (byte) 0);
        listView.setAdapter(adapter);
        if (items != null) {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_white"));
    }

    @Override
    public final void startAnimation() {
        // Enqueued in this order: ItemIndexUpdateTask, built with 1300, then ScrollToLastTask,
        // ScrollToTopTask2 and a bare DelayedTask, all built with 50. The queue is then advanced.
        ItemIndexUpdateTask itemIndexUpdateTask = new ItemIndexUpdateTask(this);
        ScrollToLastTask lastTask = new ScrollToLastTask(this);
        ScrollToTopTask2 topTask2 = new ScrollToTopTask2(this);
        DelayedTask delayedTask = new DelayedTask(50);
        mQueue.enqueue(itemIndexUpdateTask);
        mQueue.enqueue(lastTask);
        mQueue.enqueue(topTask2);
        mQueue.enqueue(delayedTask);
        mQueue.advance(false);
    }
    
    @Override
    public final void release() {
        super.release();
        // Only rows currently attached to the list are visited. Each held animator set is
        // cancelled and cleared.
        if (listView != null)
            for (int i = 0; i < listView.getChildCount(); i++) {
                NewUserGuideViewStepLayout item = (NewUserGuideViewStepLayout) listView.getChildAt(i);
                if (item.animatorSet != null) {
                    item.animatorSet.cancel();
                    item.animatorSet = null;
                }
            }

    }
}
