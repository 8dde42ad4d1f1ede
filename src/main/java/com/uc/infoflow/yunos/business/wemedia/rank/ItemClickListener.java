/*
 * On a click, sends action 301 through the owning RankItemView's mDispatcher, carrying the item's
 * title and subTitle as WM_ID and WM_NAME. While the view has no itemInfo, the click does nothing.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;

public final class ItemClickListener implements View.OnClickListener {
    final RankItemView owner;

    public ItemClickListener(RankItemView rankItemView) {
        this.owner = rankItemView;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.itemInfo != null) {
            EventBundle bundle = EventBundle.obtain();
            bundle.put(MenuIds.WM_ID, this.owner.itemInfo.title);
            bundle.put(MenuIds.WM_NAME, this.owner.itemInfo.subTitle);
            this.owner.mDispatcher.handleAction(301, bundle, null);
            bundle.recycle();
        }
    }
}
