/*
 * Contract for reporting a click on a login item as an integer action code.
 */
package com.uc.infoflow.yunos.business.login2;

public abstract interface ItemClickListener
{
  public abstract void onItemClick(int action);
}
