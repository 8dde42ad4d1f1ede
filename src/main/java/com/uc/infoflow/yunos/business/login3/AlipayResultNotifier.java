/*
 * Delivers an H5 pay result to the task's callback, dropping it when there is no callback or when
 * the result's hb field is null or empty.
 */
package com.uc.infoflow.yunos.business.login3;

import android.text.TextUtils;

final class AlipayResultNotifier
  implements Runnable
{
  final AlipayH5Task parent;
  final com.alipay.sdk.j.a result;

  AlipayResultNotifier(AlipayH5Task parent, com.alipay.sdk.j.a result)
  {
    this.parent = parent;
    this.result = result;
  }

  @Override
  public final void run()
  {
    if ((this.parent.callback != null) && (!TextUtils.isEmpty(this.result.hb)))
      this.parent.callback.onResult(this.result);
  }
}
