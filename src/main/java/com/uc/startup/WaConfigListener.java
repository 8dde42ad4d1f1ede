/*
 * Receives ParamManager changes for the four "wa_cfg_" keys that AppStartup.init registers, and
 * forwards each value to e_2.p with its own first argument, 1 to 4.
 */
package com.uc.startup;

import com.f.a.a.e_2;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.assistant.UCAssert;
import com.uc.update.manager.ParamChangeListener;
import com.uc.update.manager.ParamType;

final class WaConfigListener
  implements ParamChangeListener
{
  @Override
  public final boolean onParamChanged(ParamType type, String name, String value)
  {
    // Only the disable-id change is deferred through ConfigLogTask and returns true; the other
    // three call e_2.p directly and return false, and any other name triggers UCAssert.fail.
    if ("wa_cfg_disable_id".equals(name))
    {
      TaskScheduler.post(2, new ConfigLogTask(this, value));
      return true;
    }
    if ("wa_cfg_max_per_min".equals(name))
    {
      e_2.p(2, value);
      return false;
    }
    if ("wa_cfg_max_cache_total_line".equals(name))
    {
      e_2.p(3, value);
      return false;
    }
    if ("wa_cfg_appname".equals(name))
    {
      e_2.p(4, value);
      return false;
    }
    UCAssert.fail("type = " + type + ", name = " + name + ", value = " + value);
    return false;
  }
}
