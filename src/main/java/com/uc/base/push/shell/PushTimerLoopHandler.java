/*
 * Keeps a repeating RECV_TIMER_LOOP message going at the interval, in minutes, stored under
 * buildin_key_timer_loop_invl. Process creation, a changed interval from SET_PARAM and each loop
 * event all call scheduleNextLoop. That method asks removePMessages to drop the pending loop
 * message and then posts the next one. It stops looping when the interval is missing, non-numeric
 * or below 10.
 */
package com.uc.base.push.shell;

import android.content.Context;
import android.text.TextUtils;

import com.uc.base.push.client.PParameter;
import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.client.PushMessage.Builder;

/**
 * 通用定时循环操作:收到循环事件后调用PushTimerLoopHandler#scheduleNextLoop决定下次行为
 */
public class PushTimerLoopHandler extends AbsPushHandler {
	public PushTimerLoopHandler(Context context, PushHandlerManager manager) {
		super(context, manager);
	}

	@Override
	public void handlePMessage(PushMessage message) {
		if (message == null) {
			return;
		}
		final int id = message.getID();
		if (id == PParameter.ID.RECV_PROCESS_CREATED) {
			scheduleNextLoop();
		} else if (id == PParameter.ID.SET_PARAM) {
			String newInvl = message
					.getString("buildin_key_timer_loop_invl");
			String oldInvl = PushPrefs.getValue(mContext,
					"buildin_key_timer_loop_invl");
			// 配置没变,不用reschedule next loop
			if (!TextUtils.isEmpty(newInvl) && !newInvl.equals(oldInvl)) {
				PushPrefs.saveValue(mContext,
						"buildin_key_timer_loop_invl", newInvl);
				scheduleNextLoop();
			}
		} else if (id == PParameter.ID.RECV_TIMER_LOOP) {
			PushLogcat.i("收到循环事件");
			scheduleNextLoop();
		}
	}

	private void scheduleNextLoop() {
		this.removePMessages(PParameter.ID.RECV_TIMER_LOOP);
		int invl = 0;
		try {
			invl = Integer.parseInt(PushPrefs.getValue(mContext,
					"buildin_key_timer_loop_invl"));
		} catch (NumberFormatException e) {
		}
		// For example, a stored "30" posts the next loop after 30 * 60000 = 1,800,000 ms; the long
		// factor keeps the product from overflowing int.
		if (invl >= 10) {
			sendPMessageDelayed(
					new Builder().setID(PParameter.ID.RECV_TIMER_LOOP).build(), invl
							* 60000L);
			PushLogcat.i("下次循环事件将在:" + invl + "分钟后");
		} else {// 间隔小于10分钟,不循环
			PushLogcat.i("取消循环:" + invl);
		}
	}
}
