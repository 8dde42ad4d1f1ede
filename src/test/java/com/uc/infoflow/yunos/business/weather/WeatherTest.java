package com.uc.infoflow.yunos.business.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.business.weather.model.CityParser;
import com.uc.infoflow.yunos.business.weather.model.WeatherData;
import com.uc.infoflow.yunos.business.weather.model.WeatherInfo;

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
    public void weatherSentToTheNotificationProcessComesBackWhole() {
        WeatherData data = new WeatherData();
        data.weatherText = "26";
        data.lowTemp = "1";
        data.pm25 = 62;
        WeatherInfo day = new WeatherInfo(17, 27);
        day.country = "今天";
        data.hourlyForecasts.add(day);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(data, 0);
        parcel.setDataPosition(0);
        WeatherData back = parcel.readParcelable(WeatherData.class.getClassLoader());
        parcel.recycle();

        assertEquals("26 1 62", back.weatherText + " " + back.lowTemp + " " + back.pm25);
        WeatherInfo backDay = (WeatherInfo) back.hourlyForecasts.get(0);
        assertEquals("今天 17 27", backDay.country + " " + backDay.minTemp + " " + backDay.maxTemp);
    }

    @Test
    public void areaAnswersOtherThan200OrWithoutCountiesAreRefused() {
        assertNull(CityParser.parseCityResponse("{\"code\":\"500\",\"children\":[\"a\"]}"));
        assertNull(CityParser.parseCityResponse("{\"code\":\"200\"}"));
        assertNull(CityParser.parseCityResponse("not json"));
        assertTrue(CityParser.parseCityResponse("{\"code\":200,\"children\":[\"a\"]}").counties.contains("a"));
    }
}
