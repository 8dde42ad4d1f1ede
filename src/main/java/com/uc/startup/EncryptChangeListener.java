/*
 * Registered by AppStartup.init as a SecureManager change listener; when notified, it copies
 * values from SecureSettings into SettingFlags in encrypted form.
 */
package com.uc.startup;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.SecureChangeListener;
import com.uc.base.secure.SecureKeys;
import com.uc.base.util.text.StringUtils;
import com.uc.settings.SecureSettings;
import com.uc.settings.SettingFlags;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

final class EncryptChangeListener
  implements SecureChangeListener
{
  // Re-encrypts every secure value and stores it under its mapped setting key.
  @Override
  public final void onChanged()
  {
    Collection keys = SecureSettings.getKeyMap().keySet();
    HashMap keyMap = SecureSettings.getKeyMap();
    Iterator keyIterator = keys.iterator();
    while (keyIterator.hasNext())
    {
      String key = (String)keyIterator.next();
      String value = SecureSettings.getValue(key);
      // Null or empty values are skipped, so the existing SettingFlags entry for that key is left
      // as it is rather than cleared.
      if (!StringUtils.isEmpty(value))
        SettingFlags.setStringValue((String)keyMap.get(key), EncryptHelper.encrypt(value, SecureKeys.DEFAULT_KEY));
    }
  }
}
