package com.uc.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessUtilTest {

    @Test
    public void theAppsOwnProcessIsTheMainProcess() {
        assertTrue(ProcessUtil.isMainProcess(RuntimeEnvironment.getApplication()));
    }
}
