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

/**
 * Mirrors selected config keys into stored int values.
 */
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
  public final boolean onConfigChanged(ConfigSource paramSource, String paramString1, String paramString2)
  {
    // Only keys that are both allowed and mapped to a preference key are handled.
    if (allowedKeys.contains(paramString1) && keyValues.containsKey(paramString1))
    {
      String str = (String)keyValues.get(paramString1);
      // Unparseable values become -1, which is then stored like any other value.
      int i = StringUtils.parseInt(paramString2, -1);
      int k = AdGlobals.instance.getIntValue(str, -1);
      // For the splash switch, 1 creates its signal file; any other value removes it, provided the
      // signal directory exists.
      if (StringUtils.equals("F3399CC4F1E6025B0358FDA49F0C6BB7", str)){
        if (i == 1)
        {
          AdCacheFiles.createSignalFile(str);
        }
        else{
          String str2 = AdCacheFiles.getSignalDir();
          if ((StringUtils.isNotEmpty(str2)) && (new File(str2).exists())){
            File localFile = new File(str2, str);
            if (localFile.exists())
              localFile.delete();
          }
        }
      }

      // Written only on change, so repeated identical pushes cause no writes.
      if (k != i)
        AdGlobals.instance.setIntValue(str, i);
    }
    // Always returns false, whatever key arrives.
    return false;
  }
}
