/*
 * Posted by WaConfigListener; when run, passes the "wa_cfg_disable_id" value to e_2.p with first
 * argument 1.
 */
package com.uc.startup;

import com.f.a.a.e_2;

final class ConfigLogTask
  implements Runnable
{
  final WaConfigListener owner;
  final String configValue;

  ConfigLogTask(WaConfigListener owner, String configValue)
  {
    this.owner = owner;
    this.configValue = configValue;
  }

  @Override
  public final void run()
  {
    e_2.p(1, this.configValue);
  }
}
