/*
 * Started by StartupMessageListener when a saved id is empty. The utdid is read directly and
 * handed to UtdIdTask for saving, while the aid is requested asynchronously, with AidCallback
 * receiving the reply.
 */
package com.uc.startup;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.codec.CodecUtils;

final class InitIdsTask
  implements Runnable
{
  final boolean needUtdId;
  final boolean needAid;

  InitIdsTask(boolean needUtdId, boolean needAid)
  {
    this.needUtdId = needUtdId;
    this.needAid = needAid;
  }

  @Override
  public final void run()
  {
    if (this.needUtdId)
    {
      TaskScheduler.post(2, new UtdIdTask(this, new String[] { com.e.a.b.getUtdid(AppContextHolder.getApplicationContext()) }));
    }
    // The new one-slot array is where AidCallback keeps the reply until AidUpdateTask saves it.
    if (this.needAid)
      com.e.a.b.a(CodecUtils.decodeString("m82N2uXR4sSx25vc9v3y1fyr"), CodecUtils.decodeString("jYGL0Lfo88HXgdqE47z0xY2OiIrk6qeW39qIgrK8oMXovw=="), AppContextHolder.getApplicationContext(), new AidCallback(this, new String[1]));
  }
}
