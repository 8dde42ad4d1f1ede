/*
 * Stacks a ChannelTabBar of title-bar height over a TabPager that fills the rest, and keeps the
 * two in step. Pages come in through addPage, which counts them in tabCount. Tab titles come from
 * setTabs, and reset clears pages and count. Pager callbacks (measure, scroll, selection) set the
 * tab bar's item width, indicator and selected item. A fling on the tab bar comes back here as
 * action 200 and moves the pager. selectedIndex holds the last selected page and is written by
 * both selection paths.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.PageChangeListener;
import com.uc.framework.ui.widget.TabSelectionListener;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.business.subscribe.model.SpecialColumn;
import com.uc.infoflow.yunos.channel.widget.download.TabItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelPagerView extends LinearLayout
    implements PageChangeListener, ActionListener
{

    ChannelTabBar tabBar;
    /**
     * Number of pages added since the last reset; selectTab accepts only indexes below it.
     */
    protected int tabCount;
    /**
     * Optional; when set, it is told each selection as the new and the previous index.
     */
    TabSelectionListener tabSelectedListener;
    /** The page last selected; -1 until the first selection. */
    int selectedIndex = -1;
    private TabPager pager;

    public ChannelPagerView(Context context)
    {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // The tab bar gets this view as its ActionListener, so its flings arrive in handleAction.
        tabBar = new ChannelTabBar(getContext(), this);
        ChannelTabBar channeltabbar = tabBar;
        int i = (int)ResourceUtil.getDimension(R.dimen.titlebar_height);
        addView(channeltabbar, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i));
        pager = new TabPager(mContext);
        pager.setPageListener(this);
        // A height of 0 with weight 1 lets the pager take all the height left below the tab bar.
        addView(pager, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
    }

    public final void selectTab(int i, boolean flag)
    {
        // Out-of-range indexes are ignored. The pager jumps without animation, and flag is not
        // read. A pager already on page i (its first page, at the start) tells no selection, so
        // the first selection of that page is told here, with -1 as the previous page.
        if (i >= tabCount || i < 0)
        {
            return;
        } else
        {
            pager.setCurrentItem(i, false);
            if (selectedIndex != i)
                onPageSelected(i, selectedIndex);
            // The tab bar is moved without animation as well, even when the selection was already
            // current.
            tabBar.selectItem(i, false);
            return;
        }
    }

    public void reset()
    {
        pager.removeAllViews();
        // The count goes back to zero with the pages, so selectTab rejects indexes of removed
        // pages.
        tabCount = 0;
    }

    public final void addPage(View view)
    {
        // The count is raised for every page, so it matches the pager's children only if pages are
        // added solely here.
        tabCount++;
        pager.addView(view);
    }

    @Override
    public final void onPageMeasured()
    {
        // Each tab bar item is given this view's full width, one page per item.
        tabBar.setItemWidth(getMeasuredWidth());
    }

    @Override
    public final void onPageScrollStateChanged(int i, int j)
    {
        // Both state arguments are ignored; any change of scroll state redraws the indicator.
        tabBar.refreshIndicator();
    }

    @Override
    public final void onPageSelected(int i, int j)
    {
        selectedIndex = i;
        if (tabSelectedListener != null)
            tabSelectedListener.onTabSelected(i, j);
        // selectedIndex and the tab selection listener are updated before the tab bar moves.
        tabBar.resetToIndex(i, j);
    }

    @Override
    public final void onPageScrolled(int i, int j)
    {
        // Passes the page width and the scroll position i so the tab bar's indicator tracks the
        // swipe.
        tabBar.updateScrollPosition(getMeasuredWidth(), i);
    }

    public void refreshTheme()
    {
    }

    @Override
    public final boolean handleAction(int actionId, EventBundle eventbundle, EventBundle eventbundle1)
    {
        boolean handled;
        switch (actionId)
        {
        default:
            handled = false;
            break;

        case 200: 
            // A null bundle does nothing but is still reported as handled.
            if (eventbundle != null)
            {
                int index = ((Integer)eventbundle.get(EventKeys.KEY_INDEX)).intValue();
                boolean animate = ((Boolean)eventbundle.get(EventKeys.KEY_ANIMATE)).booleanValue();
                // Only animated moves act. The tab bar sends animate false when a fling ends on
                // the same index, so then nothing moves. selectedIndex is updated before the pager
                // starts scrolling.
                if (animate)
                {
                    selectedIndex = index;
                    pager.setCurrentItem(index, true);
                }
            }
            handled = true;
            break;
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        // Until onPageMeasured sets the width, a zero item width is filled in with this view's
        // measured width after each layout.
        if (tabBar.itemWidth == 0)
            tabBar.itemWidth = getMeasuredWidth();
    }

    protected final void setTabs(List list)
    {
        // A null list leaves the tab bar's items as they are.
        if (list != null)
        {
            // Columns with an empty name are skipped, so tab positions can differ from list
            // positions; for example, [A, "", B] gives A at 0 and B at 1.
            ArrayList arraylist = new ArrayList();
            Iterator iterator = list.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                SpecialColumn specialcolumn = (SpecialColumn)iterator.next();
                String s = specialcolumn.colName;
                if (!StringUtils.isEmpty(s))
                {
                    TabItem tabitem = new TabItem();
                    tabitem.title = s;
                    // The tab id is the hash code of the column's id string.
                    tabitem.id = specialcolumn.colId.hashCode();
                    arraylist.add(tabitem);
                }
            } while (true);
            tabBar.setItems(arraylist);
        }
    }
}
