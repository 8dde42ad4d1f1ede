package com.uc.base.util.text;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilsTest {

    @Test
    public void splitBreaksAtAnySeparatorCharacterAndDropsEmptyPieces() {
        // the forms callers pass: DoodleManager's "^^^" and SoUpdateRule's "\\|\\|"
        assertArrayEquals(new String[]{"id", "text"}, StringUtils.split("id^^^text", "^^^"));
        assertArrayEquals(new String[]{"mem:512", "cy:3"}, StringUtils.split("mem:512||cy:3", "\\|\\|"));
        assertArrayEquals(new String[]{"a", "b"}, StringUtils.split(",a,,b,", ","));
        assertEquals(0, StringUtils.split(null, ",").length);
    }

    @Test
    public void numbersFallBackToTheDefault() {
        assertEquals(30, StringUtils.parseInt(" 30 ", 100));
        assertEquals(100, StringUtils.parseInt("3x", 100));
        assertEquals(100L, StringUtils.parseLong(null, 100L));
        assertTrue(StringUtils.checkVersion("2.0.5", "2.0.4.914"));
        assertFalse(StringUtils.checkVersion("2.0.4", "2.0.4.914"));
        assertFalse(StringUtils.isValid(" null "));
        assertEquals("", StringUtils.formatOrDefault("", "AQI %s", ""));
        assertEquals("AQI good", StringUtils.formatOrDefault("good", "AQI %s", ""));
    }
}
