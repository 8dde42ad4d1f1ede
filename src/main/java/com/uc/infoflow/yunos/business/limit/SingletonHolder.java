/*
 * Holds the single AdLimitManager, which is created when getInstance first touches this class.
 */
package com.uc.infoflow.yunos.business.limit;

final class SingletonHolder
{
  static AdLimitManager INSTANCE = new AdLimitManager((byte)0);
}
