/*
 * Runs the H5 pay call for one order string and then posts the result to an AlipayResultNotifier
 * through TaskScheduler. The callback is therefore invoked from that posted task, not from this
 * run method.
 */
package com.uc.infoflow.yunos.business.login3;

import com.alipay.sdk.app.PayTask;
import com.uc.base.util.assistant.TaskScheduler;

public final class AlipayH5Task
  implements Runnable
{
  final AlipayLogin owner;
  final PayTask payTask;
  final String orderInfo;
  final AlipayCallback callback;

  public AlipayH5Task(AlipayLogin owner, PayTask payTask, String orderInfo, AlipayCallback callback)
  {
    this.owner = owner;
    this.payTask = payTask;
    this.orderInfo = orderInfo;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    com.alipay.sdk.j.a result = this.payTask.h5Pay(this.orderInfo, true);
    TaskScheduler.post(2, new AlipayResultNotifier(this, result));
  }
}
