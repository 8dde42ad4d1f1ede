/*
 * Abstract base that is both an action and an event handler, keeping the ActionHandler and
 * IntValue given to its constructor in public, reassignable fields.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.base;

import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;

public abstract class MediaPlayerBase implements ActionHandler, EventHandler {
	public ActionHandler mediaListener;
	public IntValue priority;

	public MediaPlayerBase(ActionHandler actionHandler, IntValue priority) {
		mediaListener = actionHandler;
		this.priority = priority;
	}
}
