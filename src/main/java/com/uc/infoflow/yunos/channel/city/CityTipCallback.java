/*
 * After a successful city request, offers a dialog to switch to that city. The tip text comes from
 * a string resource with its placeholder replaced by the city name, and the confirm button shows
 * the switch string followed by the name. Button clicks go to CityDialogListener, and a failed
 * request shows nothing.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.sdk.core.city.CityCallback;
import com.uc.framework.ui.widget.dialog.RecommendDialogBuilder;
import com.uc.infoflow.yunos.R;

final class CityTipCallback implements CityCallback {
    final CityChannelController manager;
    final String cityName;

    CityTipCallback(CityChannelController cityChannelController, String cityName) {
        this.manager = cityChannelController;
        this.cityName = cityName;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            CityChannelController cityChannelController = this.manager;
            String city = this.cityName;
            String tips = ResourceUtil.getString(R.string.infoflow_local_city_tips);
            String[] strArr = {city};
            if (tips != null) {
                // The loop runs once, for i = 0, and replaces every "[spstr1]" with the city: a
                // template "Now in [spstr1]" with city Hangzhou gives "Now in Hangzhou". A null
                // resource string skips the replacement.
                for (int i = 0; i <= 0; i++) {
                    tips = tips.replace("[spstr" + (i + 1) + "]", strArr[i] + "");
                }
            }
            String cancelText = ResourceUtil.getString(R.string.button_cancel);
            // No separator is added; the name is appended directly to the switch string.
            String switchText = ResourceUtil.getString(R.string.infoflow_local_city_switch) + city;
            RecommendDialogBuilder recommendDialogBuilder = new RecommendDialogBuilder(AppContextHolder.mContext);
            recommendDialogBuilder.addContent(tips).addButtons(cancelText, switchText);
            recommendDialogBuilder.listener = new CityDialogListener(cityChannelController, city);
            recommendDialogBuilder.show();
        }
    }
}
