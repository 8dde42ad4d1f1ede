/*
 * Sky animation view used behind the weather step's temperature label. It keeps its owning step
 * and sets the inherited topOffset to 60dp converted to pixels.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.business.weather.animation.DaySkyView;

final class NewUserGuideWeatherCard extends DaySkyView {

    final NewUserGuideViewWeatherStep owner;

    public NewUserGuideWeatherCard(NewUserGuideViewWeatherStep newUserGuideViewWeatherStep, Context context) {
        super(context);
        this.owner = newUserGuideViewWeatherStep;
        this.topOffset = ResourceUtil.dpToPx(60.0f);
    }
}
