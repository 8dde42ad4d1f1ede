/*
 * Mirrors three remote config keys into integer AdGlobals preferences, each stored under its own
 * preference key, and for the splash switch also keeps a signal file in step with the value.
 * getInstance returns one instance, created when AdSwitchListenerHolder is first loaded.
 */
package com.uc.infoflow.yunos.business.ad;

import com.uc.base.util.text.StringUtils;
import com.uc.config.service.ConfigListener;
import com.uc.core.config.ConfigSource;
import com.uc.infoflow.yunos.business.util.AdGlobals;
import com.uc.infoflow.yunos.business.launch.AdCacheFiles;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AdSwitchListener
  implements ConfigListener
{
  public static final Set allowedKeys = new HashSet();
  private static final Map keyValues = new HashMap();

  static
  {
    allowedKeys.add("afp_ad_splash_backlaunch_interval");
    allowedKeys.add("ad_splash_switch");
    allowedKeys.add("afp_ad_splash_show_max");
    keyValues.put("afp_ad_splash_backlaunch_interval", "ED102FCFBCEC2B37E8E62A52E8C744A7");
    keyValues.put("ad_splash_switch", "F3399CC4F1E6025B0358FDA49F0C6BB7");
    keyValues.put("afp_ad_splash_show_max", "91C25C5F02BB0028E3128D3FEAC28B97");
  }

  AdSwitchListener(byte unused)
  {
    this();
  }

  public static AdSwitchListener getInstance()
  {
    return AdSwitchListenerHolder.instance;
  }

  private AdSwitchListener()
  {
  }

  @Override
  public final boolean onConfigChanged(ConfigSource source, String key, String value)
  {
    // Keys outside the listed three are ignored; both collections hold the same three keys.
    if (allowedKeys.contains(key) && keyValues.containsKey(key))
    {
      String prefKey = (String)keyValues.get(key);
      // Unparsable values become -1. Example: value 1 for the switch creates the signal file;
      // value 0 or abc deletes it if the signal directory and file exist, and 0 or -1 is then
      // stored only if it differs from the saved value.
      int newValue = StringUtils.parseInt(value, -1);
      int oldValue = AdGlobals.instance.getIntValue(prefKey, -1);
      if (StringUtils.equals("F3399CC4F1E6025B0358FDA49F0C6BB7", prefKey)){
        if (newValue == 1)
        {
          AdCacheFiles.createSignalFile(prefKey);
        }
        else{
          String signalDir = AdCacheFiles.getSignalDir();
          if ((StringUtils.isNotEmpty(signalDir)) && (new File(signalDir).exists())){
            File signalFile = new File(signalDir, prefKey);
            if (signalFile.exists())
              signalFile.delete();
          }
        }
      }

      if (oldValue != newValue)
        AdGlobals.instance.setIntValue(prefKey, newValue);
    }
    return false;
  }
}
