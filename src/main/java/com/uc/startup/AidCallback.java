/*
 * Receives the reply to the asynchronous aid request; only for code 1001 does it store the value
 * and post an AidUpdateTask to save it.
 */
package com.uc.startup;

import com.uc.base.util.assistant.TaskScheduler;

final class AidCallback
  implements com.e.a.a
{
  final InitIdsTask owner;
  final String[] aidHolder;

  AidCallback(InitIdsTask owner, String[] aidHolder)
  {
    this.owner = owner;
    this.aidHolder = aidHolder;
  }

  @Override
  public final void i(int code, String value)
  {
    if (code == 1001)
    {
      this.aidHolder[0] = value;
      TaskScheduler.post(2, new AidUpdateTask(this));
    }
  }
}
