/*
 * Joins the action and event handler roles with resolve, which maps a Class to an IntValue, and
 * register, which ties an int code to one or more classes; get adds nothing and returns resolve's
 * result.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.base;

import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;

public abstract interface EventBinder extends ActionHandler, EventHandler {
	public abstract IntValue resolve(Class paramClass);

	public abstract void register(int paramInt, Class... paramVarArgs);

	default IntValue get(Class paramClass) {
		return resolve(paramClass);
	}
}
