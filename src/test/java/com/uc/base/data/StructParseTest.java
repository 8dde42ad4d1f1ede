/*
 * Builds a protocol buffers message byte by byte and checks that VideoSourceResponse parses it:
 * field 1 is a varint status, and field 4 is a length-delimited nested item whose field 1 is the
 * page URL.
 */
package com.uc.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uc.infoflow.yunos.business.media.protocol.VideoSourceResponse;
import com.uc.infoflow.yunos.business.media.protocol.VideoSourceResponseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StructParseTest {

    /**
     * The tag byte is (id << 3) | 2, wire type 2 (length-delimited), followed by a single length
     * byte. Both are valid one-byte varints only for ids under 16 and values under 128 bytes. For
     * example, id 4 gives tag 34.
     */
    private static void field(ByteArrayOutputStream out, int id, byte[] value) {
        out.write((id << 3) | 2);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    @Test
    public void protocolMessagesParseTheBytesAProtocolBuffersEncoderWrites() {
        // As any protocol buffers encoder writes them: status = 1, one item (fields 1-3).
        ByteArrayOutputStream itemBytes = new ByteArrayOutputStream();
        field(itemBytes, 1, "http://v.example/1".getBytes());
        field(itemBytes, 2, "site".getBytes());
        field(itemBytes, 3, "icon".getBytes());
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        // Tag 8 is field 1 with wire type 0 (varint), and the next byte is its value, 1.
        message.write(1 << 3);
        message.write(1);
        field(message, 4, itemBytes.toByteArray());

        VideoSourceResponse response = new VideoSourceResponse();
        assertTrue(response.parseFrom(message.toByteArray()));
        assertEquals(1, response.status);
        assertEquals("http://v.example/1",
                ((VideoSourceResponseItem) response.videoSourceItems.get(0)).getPageUrl());
    }
}
