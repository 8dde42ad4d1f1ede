package com.uc.base.util.json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilsTest {

    public static class Base {
        @JsonField("status")
        public String status;
    }

    public static class Media {
        @JsonField("click_url")
        public String clickUrl;
    }

    public static class Reply extends Base {
        @JsonField(itemType = String.class, value = "impression")
        public List impressions;
        @JsonField("end_time")
        public long endTime;
        @JsonField("media")
        public Media media;
        public String unmapped;
    }

    @Test
    public void annotatedFieldsRoundTripIncludingListsNestedObjectsAndSuperclassFields() {
        Reply reply = new Reply();
        reply.status = "ok";
        reply.impressions = Arrays.asList("http://a.test/1", "http://a.test/2");
        reply.endTime = 1700000000123L;
        reply.media = new Media();
        reply.media.clickUrl = "http://a.test/c";
        reply.unmapped = "x";

        Reply back = (Reply) JsonUtils.parse(JsonUtils.toString(reply), Reply.class);
        assertEquals("ok", back.status);
        assertEquals(reply.impressions, back.impressions);
        assertEquals(1700000000123L, back.endTime);
        assertEquals("http://a.test/c", back.media.clickUrl);
        assertNull(back.unmapped);
        assertNull(JsonUtils.parse("not json", Reply.class));
    }
}
