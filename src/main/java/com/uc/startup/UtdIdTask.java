/*
 * Posted by InitIdsTask with the utdid already read into a one-slot array; saves it to
 * SecureSettings as "UBIUtdId" unless it is null or empty.
 */
package com.uc.startup;

import com.uc.base.util.text.StringUtils;
import com.uc.settings.SecureSettings;

final class UtdIdTask
  implements Runnable
{
  final InitIdsTask owner;
  final String[] utdIdHolder;

  UtdIdTask(InitIdsTask owner, String[] utdIdHolder)
  {
    this.owner = owner;
    this.utdIdHolder = utdIdHolder;
  }

  @Override
  public final void run()
  {
    if (StringUtils.isNotEmpty(this.utdIdHolder[0]))
      SecureSettings.setValue("UBIUtdId", this.utdIdHolder[0]);
  }
}
