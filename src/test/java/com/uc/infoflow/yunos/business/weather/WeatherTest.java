package com.uc.infoflow.yunos.business.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.weather.animation.CloudLayer;
import com.uc.infoflow.yunos.business.weather.model.CityParser;
import com.uc.infoflow.yunos.business.weather.model.DistrictInfoBean;
import com.uc.infoflow.yunos.business.weather.model.LocationInfo;
import com.uc.infoflow.yunos.business.weather.model.WeatherData;
import com.uc.infoflow.yunos.business.weather.model.WeatherDataListener;
import com.uc.infoflow.yunos.business.weather.model.WeatherInfo;
import com.uc.infoflow.yunos.business.weather.model.WeatherManager;
import com.uc.infoflow.yunos.business.weather.model.WeatherModel;
import com.uc.infoflow.yunos.business.weather.view.WeatherCardView;
import com.uc.service.DataRequest;
import com.uc.stubs.feedserver.FeedServer;
import com.uc.update.manager.ParamManager;
import com.uc.update.manager.ParamType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ThemeManager.init(RuntimeEnvironment.getApplication());
        server = FeedServer.start(0, new File("stubs/feed-data"));
        ParamManager.getInstance().update(ParamType.CD,
                Collections.singletonMap("weather_city", server.getUrl("weather-area.example") + "get_area.php"));
    }

    @After
    public void tearDown() {
        server.stop();
        WeatherManager.getInstance().listener = null;
    }

    @Test
    public void weatherOfTheChosenPlaceIsFetchedKeptAndShownOnTheHomeHeader() throws Exception {
        LocationInfo place = new LocationInfo();
        place.latitude = "浙江";
        place.longitude = "杭州";
        place.cityName = "西湖区";
        WeatherModel.getInstance().setLocationInfo(place);
        WeatherModel.getInstance().setAutoLocate(false);
        final List<Object[]> events = new ArrayList<Object[]>();
        WeatherManager.getInstance().listener = new WeatherDataListener() {
            @Override
            public void onDataEvent(int type, Object data, DataRequest eventProducer) {
                events.add(new Object[]{type, data});
            }
        };

        WeatherManager.getInstance().requestWeather();
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, events.size());
        assertEquals(0, events.get(0)[0]);
        WeatherData data = (WeatherData) events.get(0)[1];
        assertEquals("26", WeatherModel.getInstance().loadWeatherData().weatherText);
        assertEquals(3, WeatherModel.getInstance().loadWeatherData().hourlyForecasts.size());
        DistrictInfoBean counties = (DistrictInfoBean) WeatherModel.getInstance().getRegionData().districtInfos.get(0);
        assertEquals("杭州 [西湖区, 上城区, 滨江区]", counties.city + " " + counties.counties);

        WeatherCardView card = new WeatherCardView(RuntimeEnvironment.getApplication(), new ActionListener() {
            @Override
            public boolean handleAction(int what, EventBundle args, EventBundle out) {
                return false;
            }
        });
        card.bindData(data);
        assertEquals("26° 西湖区", card.temperatureText.getText() + " " + card.locationText.getText());
        assertTrue(card.pendingFade instanceof CloudLayer);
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
