/*
 * Wraps a list of ImageItem objects with one shared PicImageLoader. setData hands the loader the
 * same list reference, so both index the same items. Each instantiateItem makes a PicViewTab,
 * wires it to the loader through a PicLoadCallback and asks for its picture at once. destroyItem
 * only detaches the view. getCount is the list size, so isRelatedPage is true only for positions
 * at or past that size.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.view.ViewGroup;

import com.uc.framework.ui.widget.TabAdapter;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.picview.PicViewTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a picture viewer, one per ImageItem: each page loads its picture when it is made
 * (the pager makes the pages around the current one ahead). Positions past the pictures are
 * related pages.
 */
public final class PicViewAdapter extends TabAdapter {
    private final Context context;
    private final ActionListener host;
    private final PicImageLoader loader;
    /**
     * Holds ImageItem objects and is non-null after construction, because setData replaces null
     * with an empty list.
     */
    private List items = new ArrayList();

    public PicViewAdapter(Context context, ActionListener host, List items) {
        this.context = context;
        this.host = host;
        // A single loader serves every page the adapter makes.
        this.loader = new PicImageLoader(context, host);
        setData(items);
    }

    public final void setData(List items) {
        // A null list becomes empty, so getCount gives 0 and no page is made.
        this.items = items == null ? new ArrayList() : items;
        loader.items = this.items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    public final int getPictureCount() {
        return items.size();
    }

    public final ImageItem getItem(int position) {
        // Out of range gives null instead of throwing. With three items, both -1 and 3 give null.
        return position >= 0 && position < items.size() ? (ImageItem) items.get(position) : null;
    }

    public final boolean isRelatedPage(int position) {
        return position >= items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PicViewTab tab = new PicViewTab(context, host, position);
        // Set before the first request, so the tab's error notice can retry through the same
        // callback.
        tab.requestListener = new PicLoadCallback(loader, tab);
        container.addView(tab);
        // Loading starts as soon as a page is made, including pages the pager makes ahead of the
        // current one.
        tab.requestListener.onRequestImage(position);
        return tab;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view; nothing here stops a load that is still under way.
        container.removeView((PicViewTab) object);
    }
}
