package com.uc.config;

import android.app.Application;

import com.uc.base.system.app.AppContextHolder;
import com.uc.settings.SettingFlags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigStoreTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingWrittenThroughTheStoreIsReadBackFromDisk() {
        // the playback rate ProgressHandler keeps, and the font size FontSeekCallback keeps
        ConfigStore.setStringValue("278B488C0B228B9F7DC79149D9EB14ED", "1.25");
        SettingFlags.setIntValue("24b0296570b11c955538116c4024db2d", 3);
        SettingFlags.flush();
        RuntimeEnvironment.getApplication().reloadSharedPreferences();
        assertEquals("1.25", ConfigStore.getStringValue("278B488C0B228B9F7DC79149D9EB14ED"));
        assertEquals(3, ConfigStore.getInt("24b0296570b11c955538116c4024db2d", -1));
    }
}
