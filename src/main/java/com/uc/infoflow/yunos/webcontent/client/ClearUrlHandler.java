/*
 * Clears the owning client's pending URL when message 1001 arrives on the given looper, which ends
 * the window in which a repeat navigation is dropped.
 */
package com.uc.infoflow.yunos.webcontent.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ClearUrlHandler extends Handler
{
  final PageWebViewClient owner;

  ClearUrlHandler(PageWebViewClient offlineController, Looper looper)
  {
    super(looper);
    this.owner = offlineController;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what)
    {
    case 1001:
      this.owner.pendingUrl = null;
      break;
    }
  }
}
