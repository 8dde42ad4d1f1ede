/*
 * Startup task that waits until the splash has finished and home is ready, asks the dispatcher to
 * show home, and then starts the services that follow the first screen. run hands this object to
 * the dispatcher in the splash and home wait messages. The SPLASH_FINISHED and HOME_READY events
 * and onHomeShown drive onEvent and tryEnterHome. Those two methods share pendingExit, homeReady
 * and countdown to decide whether SHOW_HOME is sent now or after a countdown that HomeAdCallback
 * ends. onSplashDone finishes the task, reports launch timing, posts launch events, and registers
 * receivers and the tracker.
 */
package com.uc.infoflow.yunos.base;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Message;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.tracking.client.Tracker;
import com.jalravia.label.LabelValue;
import com.uc.base.system.SystemInfo;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.system.launch.LaunchFlags;
import com.uc.base.util.assistant.Countdown;
import com.uc.base.util.perf.PerfTracer;
import com.uc.framework.EventIds;
import com.uc.framework.WindowMessage;
import com.uc.framework.task.Task;
import com.uc.infoflow.yunos.AppInitializer;
import com.uc.infoflow.yunos.MainController;
import com.uc.infoflow.yunos.base.download.DownloadHelper;
import com.uc.infoflow.yunos.base.download.DownloadReceiver;
import com.uc.infoflow.yunos.base.stat.report.TimeRecord;
import com.uc.infoflow.yunos.base.stat.report.TimeRecordHolder;
import com.uc.util.SystemCompat;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;

public final class EnterHomeTask extends Task implements EventListener, HomeVisibilityListener, ActivityStateListener, SplashCallback {

	/**
	 * Set once entering home has been requested. It lets a later SPLASH_FINISHED send SHOW_HOME at
	 * once instead of waiting for the countdown.
	 */
	private boolean pendingExit;
	/**
	 * Set when SPLASH_FINISHED arrives before home was requested. tryEnterHome then shows home
	 * without querying the splash delay.
	 */
	private boolean homeReady;
	final BaseInitializer initializer;
	private LaunchParams launchParams;
	/**
	 * Copied from the launch params and sent as the first argument of every SHOW_HOME message. It
	 * stays 0 when the params are null.
	 */
	int startType;
	/**
	 * Non-null only while a delayed SHOW_HOME is pending. HomeAdCallback and onEvent both clear
	 * it.
	 */
	Countdown countdown;

	public EnterHomeTask(BaseInitializer initializer, LaunchParams launchParams) {
		super("EnterHomePageWindow");
		this.initializer = initializer;
		this.launchParams = launchParams;
		if (this.launchParams != null) {
			this.startType = this.launchParams.type;
		}
		// Registering in the constructor means events fired before start still reach onEvent. Both
		// registrations are removed in onSplashDone.
		EventCenter.getInstance().register(this, EventIds.SPLASH_FINISHED);
		EventCenter.getInstance().register(this, EventIds.HOME_READY);
	}

	@Override
	public final void start() {
		changeState(1);
		this.run();
	}

	@Override
	public final void run() {
		// The task stays in state 1 after these messages and reaches state 2 only in onSplashDone.
		this.initializer.framework.dispatcher.sendMessage(WindowMessage.SPLASH_WAIT, 0, 0, this);
		this.initializer.framework.dispatcher.sendMessage(WindowMessage.HOME_WAIT, 0, 0, this);
	}

	@Override
	public final void onHomeShown() {
		this.tryEnterHome();
	}

	@Override
	public final void onHomeHidden() {
		PerfTracer.mark();
	}

	@Override
	public final void onSplashRemoved() {
		PerfTracer.mark();
		TimeRecord record = TimeRecordHolder.current;
		// startTime becomes the time elapsed since lastTime at the moment the splash is removed.
		// It is reported later as splash_remove.
		record.startTime = System.currentTimeMillis() - record.lastTime;
	}

	@Override
	public final void onSplashDone(boolean isRealAd) {
		changeState(2);
		TimeRecord record = TimeRecordHolder.current;
		// Stats are sent only when lastTime was recorded. For example, lastTime 1000 and a current
		// time of 4500 give _str "3500".
		if (record.lastTime > 0L) {
			long curusedtime = System.currentTimeMillis() - record.lastTime;
			EventBuilder builder = new EventBuilder()
					.put("ev_ct", "pfmance")
					.put("ev_ac", "start")
					.put("splash_remove", String.valueOf(record.startTime))
					.put("_str", String.valueOf(curusedtime))
					.put("splash", isRealAd ? "1" : "0")
					.put("app_act", String.valueOf(record.endTime))
					.put("start_from", String.valueOf(LaunchSource.getStartType()))
					.put("ifs", SystemInfo.isFirstSession(AppContextHolder.getApplicationContext()) ? "1" : "0")
					.put("enable_disclaimer", record.started ? "1" : "0");
			StatClient.send("app", builder, "ap");
		}
		PerfTracer.saveData();
		// Once the splash is done, neither event can change the flow, so this object stops
		// listening.
		EventCenter.getInstance().unregister(this, EventIds.SPLASH_FINISHED);
		EventCenter.getInstance().unregister(this, EventIds.HOME_READY);
		MainController host = this.initializer.host;
		LaunchParams params = this.launchParams;
		LaunchFlags.mainEntered = true;
		Context context = AppContextHolder.getApplicationContext();
		// The static enabled flag lets services start only on the first pass. They start only
		// where SystemCompat supports the context.
		if (!AppInitializer.enabled) {
			if (SystemCompat.isSupported(context)) {
				AppInitializer.initServices(context);
			}
			AppInitializer.enabled = true;
		}
		EventCenter.getInstance().post(new Event(EventIds.FIRST_LAUNCH, Boolean.valueOf(LaunchFlags.firstLaunch)));
		EventCenter.getInstance().post(Event.of(EventIds.LAUNCH_PARAMS, params));
		EventCenter.getInstance().post(Event.of(EventIds.STAT_READY));
		// These events reach their listeners after delays of 1000L and 5000L, carrying the same
		// launch params.
		EventCenter.getInstance().postDelayed(Event.of(EventIds.DELAYED_LAUNCH_1S, params), 1000L);
		EventCenter.getInstance().postDelayed(Event.of(EventIds.DELAYED_LAUNCH_5S, params), 5000L);
		ConnectivityMonitor statsHelper = host.statsHelper;
		// The null check on the shared monitor keeps the download receiver from being created and
		// registered more than once.
		if (statsHelper.downloadReceiver == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
			intentFilter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
			DownloadHelper helper = DownloadHelper.getInstance();
			statsHelper.downloadReceiver = new DownloadReceiver(helper);
			statsHelper.mContext.registerReceiver(statsHelper.downloadReceiver, intentFilter);
		}
		statsHelper.registerConnectivityReceiver();
		Tracker.getInstance();
		Tracker.setContext(AppContextHolder.getApplicationContext());
		Tracker.getInstance();
		// init casts the application context to Application, so that context must be the app's
		// Application object.
		Tracker.init((Application) AppContextHolder.getApplicationContext());
		Tracker.getInstance();
		Tracker.setChannel("91");
		Tracker.getInstance();
		Tracker.report(new LabelValue("YOUR_APP_KEY", "YOUR_APP_SECRET"));
	}

	@Override
	public final void onForeground() {
		PerfTracer.mark();
	}

	@Override
	public final void onBackground() {
		PerfTracer.mark();
	}

	@Override
	public final void onEvent(Event event) {
		// The splash finishing marks home as ready. If a countdown is waiting, it is cancelled,
		// and because home was already requested, SHOW_HOME goes out at once with both flags
		// reset.
		if (EventIds.SPLASH_FINISHED == event.id) {
			this.homeReady = true;
			if (this.countdown != null) {
				this.countdown.cancel();
				this.countdown = null;
				if (this.pendingExit) {
					this.pendingExit = false;
					this.homeReady = false;
					this.initializer.framework.dispatcher.sendMessage(WindowMessage.SHOW_HOME, this.startType, 0, this);
				}
			}
		} else if (EventIds.HOME_READY == event.id) {
			// Home readiness arriving from the event bus takes the same path as onHomeShown.
			this.tryEnterHome();
		}
	}

	private void tryEnterHome () {
		// The request is recorded first so that a SPLASH_FINISHED arriving during a countdown can
		// cut the wait short.
		this.pendingExit = true;
		if (this.homeReady) {
			this.homeReady = false;
			this.initializer.framework.dispatcher.sendMessage(WindowMessage.SHOW_HOME, this.startType, 0, this);
		} else {
			// Ask how long the splash still needs; wait that long before showing home.
			Message message = Message.obtain();
			message.what = WindowMessage.QUERY_SPLASH_DELAY;
			message.obj = this;
			// The return value of dispatch is read as the time the splash still needs.
			Object result = this.initializer.framework.dispatcher.dispatch(message);
			if (result instanceof Long) {
				long time = (Long) result;
				// A zero or negative delay shows home at once. For example, a result of 1500
				// starts a countdown of 1500, whose end HomeAdCallback turns into SHOW_HOME.
				if (time <= 0L) {
					this.initializer.framework.dispatcher.sendMessage(WindowMessage.SHOW_HOME, this.startType, 0, this);
				} else if (time > 0L) {
					this.countdown = new Countdown();
					this.countdown.listener = new HomeAdCallback(this);
					this.countdown.start(time);
				}
			} else {
				this.initializer.framework.dispatcher.sendMessage(WindowMessage.SHOW_HOME, this.startType, 0, this);
			}
		}
		PerfTracer.mark();
	}

}
