package com.uc.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.base.stat.model.AdUrlData;
import com.uc.infoflow.yunos.base.stat.model.AdUrlItem;
import com.uc.infoflow.yunos.business.media.protocol.VideoSourceResponse;
import com.uc.infoflow.yunos.business.media.protocol.VideoSourceResponseItem;
import com.uc.infoflow.yunos.business.weather.model.DistrictInfoBean;
import com.uc.storage.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StructRoundTripTest {

    @Test
    public void storedAdUrlsLoadBackWithEveryField() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        AdUrlData data = new AdUrlData();
        AdUrlItem item = new AdUrlItem();
        item.url = "http://ads.example/c?id=\u4e2d";
        item.timeStamp = 1700000000123L;
        item.counter = -3;
        item.play = true;
        item.id = "a1";
        item.styleType = 7;
        data.urlItems.add(item);
        data.urlItems.add(new AdUrlItem());
        assertTrue(Storage.save("infoflow", "ad_stat_url", data));

        AdUrlData loaded = (AdUrlData) Storage.load("infoflow", "ad_stat_url", AdUrlData.class);
        assertEquals(2, loaded.urlItems.size());
        AdUrlItem first = (AdUrlItem) loaded.urlItems.get(0);
        assertEquals(item.url, first.url);
        assertEquals(1700000000123L, first.timeStamp);
        assertEquals(-3, first.counter);
        assertTrue(first.play);
        assertFalse(first.isAutoPlay);
        assertEquals("a1", first.id);
        assertEquals(7, first.styleType);
        assertNull(((AdUrlItem) loaded.urlItems.get(1)).url);

        Storage.clearTable("infoflow", "ad_stat_url");
        assertNull(Storage.load("infoflow", "ad_stat_url", AdUrlData.class));
    }

    @Test
    public void repeatedStringsRoundTrip() {
        DistrictInfoBean bean = new DistrictInfoBean();
        bean.province = "Zhejiang";
        bean.counties.add("Xihu");
        bean.counties.add("Binjiang");
        DistrictInfoBean copy = new DistrictInfoBean();
        assertTrue(copy.parseFrom(bean.toByteArray()));
        assertEquals("Zhejiang", copy.province);
        assertNull(copy.city);
        assertEquals(bean.counties, copy.counties);
    }

    private static void field(ByteArrayOutputStream out, int id, byte[] value) {
        out.write((id << 3) | 2);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    @Test
    public void protocolMessagesParseServerBytesAndNeedTheirRequiredFields() {
        // As any protocol buffers encoder writes them: status = 1, one item (fields 1-3 required).
        ByteArrayOutputStream itemBytes = new ByteArrayOutputStream();
        field(itemBytes, 1, "http://v.example/1".getBytes());
        field(itemBytes, 2, "site".getBytes());
        field(itemBytes, 3, "icon".getBytes());
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.write(1 << 3);
        message.write(1);
        field(message, 4, itemBytes.toByteArray());

        VideoSourceResponse response = new VideoSourceResponse();
        assertTrue(response.parseFrom(message.toByteArray()));
        assertEquals(1, response.status);
        assertEquals("http://v.example/1",
                ((VideoSourceResponseItem) response.videoSourceItems.get(0)).getPageUrl());

        VideoSourceResponse again = new VideoSourceResponse();
        assertTrue(again.parseFrom(response.toByteArray()));
        assertEquals(1, again.videoSourceItems.size());

        ByteArrayOutputStream noStatus = new ByteArrayOutputStream();
        field(noStatus, 4, itemBytes.toByteArray());
        assertFalse(new VideoSourceResponse().parseFrom(noStatus.toByteArray()));
    }
}
