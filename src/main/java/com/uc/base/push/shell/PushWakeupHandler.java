/*
 * Sets a wakeup alarm at a random minute within the next hour slot listed in
 * buildin_key_alarm_strategy, which defaults to 7, 12, 17 and 20 o'clock. The alarm sends a
 * broadcast to PushProxyReceiver carrying a RECV_WAKEUP_ALARM message. Handling that message
 * re-arms the alarm and posts a REGISTER message at once, then again after 8, 24 and 48 minutes
 * through RECV_WAKEUP_RETRY. The alarm is set only while a device id is stored, and an unregister
 * result cancels it.
 */
package com.uc.base.push.shell;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.uc.base.push.client.PParameter;
import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.client.PushMessage.Builder;

import java.util.Calendar;
import java.util.Random;

/**
 * 唤醒定时事件. 闹钟响应后,延迟8分钟，24分钟，48分钟各检查一次agoo服务
 */
public class PushWakeupHandler extends AbsPushHandler {
	/**
	 * Reused by every computeNextAlarmTime call, which clears and reloads it each time.
	 */
	private Calendar calendar = Calendar.getInstance();

	public PushWakeupHandler(Context context, PushHandlerManager manager) {
		super(context, manager);
	}

	@Override
	public void handlePMessage(PushMessage message) {
		if (message == null) {
			return;
		}
		final int id = message.getID();
		if (id == PParameter.ID.RECV_PROCESS_CREATED) {
			scheduleAlarm();
			checkAgooService();
		} else if (id == PParameter.ID.SET_PARAM) {
			// 配置没变则不重新设置闹钟
			String newConfig = message
					.getString("buildin_key_alarm_strategy");
			String oldConfig = PushPrefs.getValue(mContext,
					"buildin_key_alarm_strategy");
			if (!TextUtils.isEmpty(newConfig) && !newConfig.equals(oldConfig)) {
				PushPrefs.saveValue(mContext,
						"buildin_key_alarm_strategy", newConfig);
				scheduleAlarm();
			}
		} else if (id == PParameter.ID.RECV_WAKEUP_ALARM) {
			PushLogcat.i("收到闹钟事件");
			scheduleAlarm();
			checkAgooService();
			// 8,24,48分钟后判断服务状态
			removePMessages(PParameter.ID.RECV_WAKEUP_RETRY);
			sendPMessageDelayed(new Builder()
					.setID(PParameter.ID.RECV_WAKEUP_RETRY).build(),
					8 * 60000L);
			sendPMessageDelayed(new Builder()
					.setID(PParameter.ID.RECV_WAKEUP_RETRY).build(),
					24 * 60000L);
			sendPMessageDelayed(new Builder()
					.setID(PParameter.ID.RECV_WAKEUP_RETRY).build(),
					48 * 60000L);
		} else if (id == PParameter.ID.RECV_WAKEUP_RETRY) {
			checkAgooService();
		} else if (id == PParameter.ID.RECV_REGISTER_RESULT) {
			scheduleAlarm();
		} else if (id == PParameter.ID.RECV_UNREGISTER_RESULT) {
			PendingIntent intent = createWakeupIntent();
			AlarmManager manager = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			manager.cancel(intent);
			PushLogcat.i("取消闹钟");
		}

	}

	private void scheduleAlarm() {
		PendingIntent intent = createWakeupIntent();
		AlarmManager manager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// The old alarm is cancelled before anything is checked, so an invalid strategy or a
		// missing device id leaves no alarm at all.
		manager.cancel(intent);
		long next = computeNextAlarmTime();
		String deviceID = PushPrefs.getValue(mContext,
				"buildin_key_agoo_device_id");
		if (next == -1 || TextUtils.isEmpty(deviceID)) {
			PushLogcat.i("取消闹钟");
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Called through PushUtils.invokeMethod, so any failure is swallowed and leaves no
			// alarm set.
			PushUtils.invokeMethod(manager, "setAndAllowWhileIdle",
					new Class[] { int.class, long.class, PendingIntent.class },
					new Object[] { AlarmManager.ELAPSED_REALTIME_WAKEUP, next,
							intent });
		} else {
			manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next, intent);
		}
	}

	private PendingIntent createWakeupIntent() {
		Intent alarm = new Intent("com.uc.base.push.ACTION_WAKEUP_ALARM");
		alarm.setExtrasClassLoader(mContext.getClassLoader());
		alarm.setClass(mContext, PushProxyReceiver.class);
		alarm.putExtra("buildin_key_pmessage",
				new Builder().setID(PParameter.ID.RECV_WAKEUP_ALARM).build());
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this intent instead of
		// reusing its extras.
		PendingIntent intent = PendingIntent.getBroadcast(mContext, 0, alarm,
				PendingIntent.FLAG_CANCEL_CURRENT);
		return intent;
	}

	private long computeNextAlarmTime() {
		// 找到下次触发闹钟时间
		String shiduanStr = PushPrefs.getValueOrDefault(mContext,
				"buildin_key_alarm_strategy",
				"7;12;17;20");
		String[] shiduanArray = shiduanStr.split(";");
		// Input ";" splits into an empty array, and "" splits into one empty string that fails to
		// parse. Both return -1, as does any hour outside 0 to 23.
		if (shiduanArray == null || shiduanArray.length <= 0) {
			return -1;
		}

		int[] shiduan = new int[shiduanArray.length];
		for (int i = 0; i < shiduan.length; ++i) {
			try {
				shiduan[i] = Integer.parseInt(shiduanArray[i]);
				if (shiduan[i] < 0 || shiduan[i] > 23) {
					return -1;
				}
			} catch (NumberFormatException e) {
				return -1;
			}
		}

		int next = -1, minus = Integer.MAX_VALUE;
		calendar.clear();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		// 找不到的话1天后第一个
		int first = Integer.MAX_VALUE;
		// next takes the nearest slot strictly after the current hour, and first takes the
		// smallest slot at or before it, for use tomorrow. Example at 18:xx with the default: the
		// differences -11, -6, -1 and 2 pick 20 today. At 21:xx none is positive, so the alarm
		// goes to tomorrow at 7.
		for (int i = 0; i < shiduan.length; ++i) {
			int d = shiduan[i] - hourOfDay;
			// 考虑1天后(包括当前小时)
			if (d <= 0 && d + 24 > 0 && shiduan[i] < first) {
				first = shiduan[i];
			}
			if (d > 0 && d < minus) {
				next = shiduan[i];
				minus = d;
			}
		}
		// 考虑1天后的第一个
		if (next < 0) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			next = first;
		}
		int hour = next;
		int minute = new Random().nextInt(60);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		// Seconds and milliseconds stay those of the current time, since only the hour and minute
		// are set.
		calendar.set(Calendar.MINUTE, minute);
		long delta = calendar.getTimeInMillis() - System.currentTimeMillis();
		PushLogcat.i("下次闹钟时间是否为真实流逝时间:" + (next != -1) + ",在" + delta
				/ 60000L + "分钟后响应");
		// Adding the wall-clock delta to elapsedRealtime matches the ELAPSED_REALTIME_WAKEUP type
		// the alarm is set with.
		return SystemClock.elapsedRealtime() + delta;
	}

	private void checkAgooService() {
		sendPMessage(new Builder().setID(PParameter.ID.REGISTER).build());
		PushLogcat.i("检查agoo服务");
	}
}
