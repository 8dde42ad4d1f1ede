/*
 * Receives the outcome of a tag update and reports it to PushClient as a SEND_REGISTER_RESULT
 * message with action agoo_settags_result. Status is success or failure. The payload is the
 * original semicolon-separated tag string, not the split set. The error code and text given on
 * failure are not passed on.
 */
package com.uc.base.push.agoo;

import com.uc.base.push.client.PParameter;
import com.uc.base.push.client.PushClient;
import com.uc.base.push.client.PushMessage;
import com.ucweb.message.IBindCallback;

final class SetTagsCallback implements IBindCallback {
	final UcwebPushRegister owner;
	final String payload;

	SetTagsCallback(UcwebPushRegister owner, String payload) {
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public final void onSuccess() {
		PushMessage msg = new PushMessage.Builder()
				.setID(PParameter.ID.SEND_REGISTER_RESULT)
				.setString("buildin_key_action", "agoo_settags_result")
				.setString("buildin_key_status", "success")
				.setString("buildin_key_payload", payload)
				.build();
		PushClient.getInstance().sendIntentMessage(msg);
	}

	@Override
	public final void onFailure(String error, String message) {
		PushMessage msg = new PushMessage.Builder()
				.setID(PParameter.ID.SEND_REGISTER_RESULT)
				.setString("buildin_key_action", "agoo_settags_result")
				.setString("buildin_key_status", "failure")
				.setString("buildin_key_payload", payload)
				.build();
		PushClient.getInstance().sendIntentMessage(msg);
	}
}
