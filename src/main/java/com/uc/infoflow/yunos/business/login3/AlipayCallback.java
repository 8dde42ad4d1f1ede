package com.uc.infoflow.yunos.business.login3;

/**
 * Receives the result of an H5 pay call once AlipayResultNotifier has accepted it.
 */
public abstract interface AlipayCallback
{
  public abstract void onResult(com.alipay.sdk.j.a result);
}
