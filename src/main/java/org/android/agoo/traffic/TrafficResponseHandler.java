/*
 * Handles responses to traffic pulls by stamping the session's last response and last operation
 * times with the current clock and logging the path and status. The header, body and attachment
 * are ignored.
 */
package org.android.agoo.traffic;

import java.util.Map;

import org.android.agoo.net.channel.IPullHandler;
import org.android.agoo.util.Logger2;

final class TrafficResponseHandler implements IPullHandler {
	final PullSession session;

	TrafficResponseHandler(PullSession session) {
		this.session = session;
	}

	@Override
	public void onResponse(Object attachment, String path, int status,
			Map header, byte[] body) {
		session.lastResponseTime = System.currentTimeMillis();
		// 设置最后操作时间
		session.lastOperationTime = System.currentTimeMillis();
		Logger2.info("send Data--->" + "path[" + path + "][" + status + "]");
	}

}
