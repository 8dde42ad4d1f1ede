package com.uc.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.push.DailyCounterStore;
import com.uc.base.system.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsPersistTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesPersistInTheAppsPreferencesAcrossStoreInstances() {
        SettingFlags.setIntValue("24b0296570b11c955538116c4024db2d", 3);
        SettingFlags.setBoolean("IsNightMode", true);
        SettingFlags.flush();
        SharedPreferences file = RuntimeEnvironment.getApplication()
                .getSharedPreferences(SettingFlags.PREFS_NAME, Context.MODE_PRIVATE);
        assertEquals(3, file.getInt("24b0296570b11c955538116c4024db2d", 0));
        assertEquals(true, SettingFlags.getFlag("IsNightMode"));

        // The push counters' own store: written by one instance, read by a new one.
        new DailyCounterStore().addLong(5);
        new DailyCounterStore().addLong(2);
        assertEquals(7L, new DailyCounterStore().getLong(0));
    }

    @Test
    public void aValueOfAnotherTypeReadsAsTheDefault() {
        SettingFlags.setStringValue("UBISn", "sn-1");
        assertEquals(9, SettingFlags.getInt("UBISn", 9));
        SettingFlags.setStringValue("UBISn", null);
        assertEquals("", SettingFlags.getStringValue("UBISn"));
        assertFalse(SettingFlags.getBoolean("never-set"));
    }
}
