/*
 * Bundles the entry operation, follow flag, type and source sent in home-page stat events; the
 * numeric fields default to -1.
 */
package com.uc.infoflow.yunos.business.wemedia.stat;

public final class StatInfo
{
  public boolean follow;
  public int type = -1;
  public int enterOp = -1;
  public String source;

  public StatInfo()
  {
  }

  public StatInfo(int paramInt, boolean paramBoolean, String paramString)
  {
    this.enterOp = paramInt;
    this.source = paramString;
    this.follow = paramBoolean;
  }
}
