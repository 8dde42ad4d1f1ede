package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.sdk.core.data.ChannelListListener;
import com.uc.infoflow.yunos.channel.widget.citylist.CityListPanel;

import java.util.List;

/**
 * Once the channel config is synced, an open city list shows the cities it now names.
 */
final class CityConfigCallback implements ChannelListListener {
    final CityChannelController owner;

    CityConfigCallback(CityChannelController cityChannelController) {
        this.owner = cityChannelController;
    }

    @Override
    public final void onChannelListLoaded(List channels) {
        CityListPanel panel = this.owner.cityWidget;
        if (panel != null && channels != null) {
            panel.setCityList(CityListPanel.citiesOf(channels));
            panel.refresh();
        }
    }
}
