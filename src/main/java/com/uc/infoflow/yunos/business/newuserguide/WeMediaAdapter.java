/*
 * Turns the we-media page's item list into list rows. Each row is a NewUserGuideViewStepLayout
 * filled with an item's title, small title image and big banner image. The position doubles as the
 * item id, and a null list counts as empty.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.base.util.temp.ResourceUtil;

import java.util.List;

final class WeMediaAdapter extends BaseAdapter {
    final WeMediaGuidePage page;

    List items;

    private WeMediaAdapter(WeMediaGuidePage weMediaGuidePage) {
        page = weMediaGuidePage;
    }

    /**
     * The byte argument is unused. This constructor only forwards to the private one.
     */
    WeMediaAdapter(WeMediaGuidePage page, byte b) {
        this(page);
    }

    @Override
    public final Object getItem(int index) {
        return getItemAt(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // A new row gets the position it is first built for. A recycled row keeps that
            // original position and only has its content rebound below.
            view = new NewUserGuideViewStepLayout(page, page.getContext(), position);
        } else {
            view = convertView;
        }

        NewUserGuideViewStepLayout stepLayout = (NewUserGuideViewStepLayout) view;
        WeMediaItem item = getItemAt(position);
        // Null fields leave whatever the row showed before, which matters for recycled rows.
        if (item != null) {
            if (item.title != null)
                stepLayout.titleView.setText(item.title);
            if (item.titleImageName != null)
                stepLayout.iconView.setImageDrawable(ResourceUtil.getDrawable(item.titleImageName));
            if (item.bigImageName != null)
                stepLayout.bannerView.setImageDrawable(ResourceUtil.getDrawable(item.bigImageName));
        }
        return view;
    }

    private WeMediaItem getItemAt(int index) {
        // With no list, every index yields null, which getView skips over.
        return items == null ? null : (WeMediaItem) items.get(index);
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }
}
