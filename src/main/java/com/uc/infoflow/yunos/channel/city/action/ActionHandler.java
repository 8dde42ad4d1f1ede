package com.uc.infoflow.yunos.channel.city.action;

import android.content.Context;

import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.subscribe.menu.ContextMenuDialog;

/**
 * Holds what the action panel of a feed item needs: the context it is built in, where the chosen
 * action goes, and the panel shown last.
 */
public final class ActionHandler {
    public final Context mContext;
    public final ActionListener mListener;
    public ContextMenuDialog mPanel;

    public ActionHandler(Context context, ActionListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }
}
