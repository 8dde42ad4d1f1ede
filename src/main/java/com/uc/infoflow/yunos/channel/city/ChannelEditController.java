/*
 * Builds the channel edit window on first use and routes its actions to the listener it was given.
 * ChannelManager passes itself as that listener. Event 202 with data is re-sent as 278, which
 * ChannelManager treats as "channels saved". Event 202 without data is dropped but still reported
 * as handled. Any other code goes to the listener unchanged, and the listener's answer is
 * returned.
 */
package com.uc.infoflow.yunos.channel.city;

import android.content.Context;

import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.channel.widget.channeledit.ChannelEditWindow;
import com.uc.framework.WindowManager;

public final class ChannelEditController extends EmptyUiCallback
  implements ActionListener
{
  private ChannelEditWindow mChannelEditView;
  private final Context mContext;
  private final ActionListener mCallback;
  final WindowManager mWindowDispatcher;

  public ChannelEditController(Context context, WindowManager windowDispatcher, ActionListener listener)
  {
    this.mContext = context;
    this.mCallback = listener;
    this.mWindowDispatcher = windowDispatcher;
  }

  @Override
  public final boolean handleAction(int eventCode, EventBundle data, EventBundle optionalData)
  {
    boolean ret = true;
    switch (eventCode) {
    case 202:
      if (data != null)
      {
        mCallback.handleEvent(278, data, null);
      }
      break;

    default:
      ret = mCallback.handleEvent(eventCode, data, optionalData);
    }

    return ret;
  }

  public final ChannelEditWindow getChannelEditView()
  {
    if (mChannelEditView == null)
    {
      // The window is created once and reused afterwards. This controller is passed as both of its
      // callback arguments.
      mChannelEditView = new ChannelEditWindow(mContext, this, this);
    }

    return mChannelEditView;
  }
}
