/*
 * Holds an entry-operation code, set to 3 when constructed.
 */
package com.uc.infoflow.yunos.business.wemedia.stat;

public final class DefaultEnterInfo
{
  public int enterOp = -1;

  public DefaultEnterInfo()
  {
    this.enterOp = 3;
  }
}
