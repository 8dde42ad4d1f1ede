/*
 * Feeds the NewUserGuideBaseView list to a TabPager. instantiateItem registers the view as a pager
 * page and adds it as a child, and destroyItem undoes both and then releases the view. The count
 * is 0 while the list is null.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.view.View;
import android.view.ViewGroup;

import com.uc.framework.ui.widget.TabAdapter;
import com.uc.framework.ui.widget.PagerItem;
import com.uc.framework.ui.widget.TabPager;

import java.util.List;

public final class GuidePagerAdapter extends TabAdapter {
    List<NewUserGuideBaseView> views;

    public final int getCount() {
        return this.views == null ? 0 : this.views.size();
    }

    @Override
    public final boolean isViewFromObject(Object obj, int i, int i2) {
        return false;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        View view = (View) this.views.get(position);
        ((TabPager) viewGroup).addPage((PagerItem) view);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) obj);
        ((TabPager) viewGroup).removePage((PagerItem) obj);
        ((NewUserGuideBaseView) this.views.get(position)).release();
    }

    @Override
    public final int getItemPosition(Object obj) {
        // Gives the view's list index, or -1 if it is not in the list; other objects get
        // POSITION_NONE.
        return obj instanceof NewUserGuideBaseView ? this.views.indexOf(obj) : POSITION_NONE;
    }
}
