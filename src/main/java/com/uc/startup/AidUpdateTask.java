/*
 * Posted by AidCallback; saves the id in the callback's one-slot array to SecureSettings as
 * "UBIAid", skipping null or empty values.
 */
package com.uc.startup;

import com.uc.base.util.text.StringUtils;
import com.uc.settings.SecureSettings;

final class AidUpdateTask
  implements Runnable
{
  final AidCallback callback;

  AidUpdateTask(AidCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    if (StringUtils.isNotEmpty(this.callback.aidHolder[0]))
      SecureSettings.setValue("UBIAid", this.callback.aidHolder[0]);
  }
}
