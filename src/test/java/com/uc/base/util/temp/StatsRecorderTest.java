package com.uc.base.util.temp;

import android.app.Application;
import android.content.Context;

import com.uc.base.system.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatsRecorderTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesPersistInTheSettingsFileUnderTheCallersKeys() {
        StatsRecorder.putInt("E0A281C308EF6FF3FD1B7CD53453C01A", StatsRecorder.getInt("E0A281C308EF6FF3FD1B7CD53453C01A") + 1);
        StatsRecorder.setFlag("8B1A5AB5DC484235D7F02C3410805D44");
        StatsRecorder.putLong(null, "9664302A405DA1820E68DD54BE1E9868", "CF286093967982599EFDB96D292647DE", 42L);
        RuntimeEnvironment.getApplication().reloadSharedPreferences();

        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("9664302A405DA1820E68DD54BE1E9868", Context.MODE_PRIVATE)
                .getInt("E0A281C308EF6FF3FD1B7CD53453C01A", 0));
        assertTrue(StatsRecorder.getBoolean("8B1A5AB5DC484235D7F02C3410805D44"));
        assertEquals(42L, StatsRecorder.getLong(null, "9664302A405DA1820E68DD54BE1E9868", "CF286093967982599EFDB96D292647DE", 0L));
    }
}
