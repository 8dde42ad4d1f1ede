/*
 * Callback that takes an event id, its parameters and a result holder; both player layouts forward
 * to one.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.handler;

import com.uc.base.util.assistant.Params;

public interface EventHandler {
  public abstract boolean handleEvent(int eventId, Params param, Params returnValue);
}
