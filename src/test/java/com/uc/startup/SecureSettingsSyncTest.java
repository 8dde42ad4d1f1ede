/*
 * Checks that SecureSettings stores UBIUtdId encrypted in its preferences. Once
 * EncryptChangeListener is registered with SecureManager, SettingFlags' UBIEnUtdId decrypts back
 * to the plain value, while the empty UBIAid leaves UBIEnAid as it was.
 */
package com.uc.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.SecureManager;
import com.uc.base.system.app.AppContextHolder;
import com.uc.settings.SecureSettings;
import com.uc.settings.SettingFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecureSettingsSyncTest {

    @Test
    public void secureValuesAreStoredEncryptedAndCopiedToSettingsWhenTheKeysAreReady() {
        // The application context must be set before any settings are read or written.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SecureSettings.setValue("UBIUtdId", "utd-42");
        SecureSettings.setValue("UBIAid", "");

        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences(SecureSettings.PREFS_NAME, Context.MODE_PRIVATE).getString("UBIUtdId", null);
        // The raw preference text must not hold the plain value.
        assertFalse(stored.contains("utd-42"));

        // Seeded before the listener is registered, so any overwrite by the copy would show.
        SettingFlags.setStringValue("UBIEnAid", "kept");
        // The checks follow with no wait, so the copy is complete by the time addChangeListener
        // returns.
        SecureManager.addChangeListener(new EncryptChangeListener());
        assertEquals("utd-42", EncryptHelper.decrypt(SettingFlags.getStringValue("UBIEnUtdId")));
        // An empty secure value keeps the copy stored before.
        assertEquals("kept", SettingFlags.getStringValue("UBIEnAid"));
    }
}
