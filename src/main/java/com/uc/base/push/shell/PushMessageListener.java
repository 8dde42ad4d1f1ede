/*
 * Lets the dispatcher report every push message before its handlers run.
 */
package com.uc.base.push.shell;

import com.uc.base.push.client.PushMessage;

interface PushMessageListener {
	/** 分发消息时回调 */
	boolean onPushMessage(PushMessage message);
}
