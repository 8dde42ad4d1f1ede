/*
 * Callback without arguments, registered through VideoPlayer.addCompletionListener or setListener.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public abstract interface CompletionListener
{
  public abstract void onCompletion();
}
