/*
 * Feeds raw area-service answers to CityParser.parseCityResponse. Each of these gives null: a code
 * other than 200, no children, or text that is not JSON. A code of 200 with children gives
 * counties that contain those children.
 */
package com.uc.infoflow.yunos.business.weather;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.business.weather.model.CityParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherTest {
    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void areaAnswersOtherThan200OrWithoutCountiesAreRefused() {
        assertNull(CityParser.parseCityResponse("{\"code\":\"500\",\"children\":[\"a\"]}"));
        assertNull(CityParser.parseCityResponse("{\"code\":\"200\"}"));
        assertNull(CityParser.parseCityResponse("not json"));
        // Here the code is the JSON number 200, not the string "200", and it is still accepted.
        assertTrue(CityParser.parseCityResponse("{\"code\":200,\"children\":[\"a\"]}").counties.contains("a"));
    }
}
