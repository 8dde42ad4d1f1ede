/*
 * Callback without arguments, registered through VideoPlayer.addDestroyListener or setListener.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public abstract interface DestroyListener
{
  public abstract void onDestroy();
}
