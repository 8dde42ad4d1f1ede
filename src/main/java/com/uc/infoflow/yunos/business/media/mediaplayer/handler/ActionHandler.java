/*
 * Callback that takes an action id, its parameters and a result holder, and returns whether the
 * action was handled.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.handler;

import com.uc.base.util.assistant.Params;

public interface ActionHandler {
  public abstract boolean handleAction(int actionId, Params param, Params returnValue);
}
