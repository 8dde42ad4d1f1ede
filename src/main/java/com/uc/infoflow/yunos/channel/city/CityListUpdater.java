/*
 * Pushes a new city list into the open city list panel and rebuilds its rows by hand; when no
 * panel is open, the update is dropped. After setting the list and copying the panel's selected
 * city into its selector, it notifies the adapter, clears the container and re-adds one view per
 * adapter position.
 */
package com.uc.infoflow.yunos.channel.city;

import android.view.View;
import android.widget.LinearLayout;

import com.uc.feed.sdk.core.city.CityListListener;
import com.uc.framework.ui.widget.list.LinearListView;
import com.uc.infoflow.yunos.channel.widget.citylist.CityListPanel;

import java.util.List;

final class CityListUpdater implements CityListListener {
    final CityChannelController manager;

    CityListUpdater(CityChannelController cityChannelController) {
        this.manager = cityChannelController;
    }

    @Override
    public final void onCityListUpdated(List list) {
        if (this.manager.cityWidget != null) {
            CityListPanel panel = this.manager.cityWidget;
            panel.setCityList(list);
            panel.citySelector.selectedCity = panel.selectedCity;
            LinearListView listView = panel.cityListView;
            listView.adapter.notifyDataSetChanged();
            // Rows are rebuilt from scratch, and each non-null item view is tagged with its
            // position. With three cities the views get tags 0, 1 and 2; a null view is skipped
            // and the later tags keep their positions.
            listView.container.removeAllViews();
            listView.container.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < listView.adapter.getCount(); i++) {
                View itemView = listView.adapter.getItemView(i);
                if (itemView != null) {
                    itemView.setTag(Integer.valueOf(i));
                    if (itemView != null) {
                        listView.container.addView(itemView);
                    }
                }
            }
        }
    }
}
