/*
 * Handles the two buttons of the city tip dialog. Cancel only passes the city to
 * CityService.updateCity, while confirm switches to that city and leaves the city panel open.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.sdk.core.city.CityService;
import com.uc.framework.ui.widget.dialog.CancelListener;
import com.uc.framework.ui.widget.dialog.DialogContentBuilder;

final class CityDialogListener implements CancelListener {
    final CityChannelController manager;
    final String cityName;

    CityDialogListener(CityChannelController cityChannelController, String cityName) {
        this.manager = cityChannelController;
        this.cityName = cityName;
    }

    @Override
    public final boolean onButtonClick(int buttonId) {
        // Every branch returns false, and an unknown button id does nothing.
        if (buttonId == DialogContentBuilder.BUTTON_CANCEL) {
            CityService.getInstance();
            CityService.updateCity(this.cityName);
            return false;
        } else if (buttonId == DialogContentBuilder.BUTTON_CONFIRM) {
            this.manager.switchCity(this.cityName, false);
            return false;
        }
        return false;
    }
}
