/*
 * Runs the launch splash window and its ad. A prepare event starts an ad load, but only in
 * portrait. Skip and ad-click callbacks record what the user did, report it to the ad's listener
 * and ask for closing through dismissSplash. handleMessage then tears the splash down on
 * SPLASH_FINISH: it opens the ad's landing page after a click, removes the window, clears
 * per-splash state and notifies a SplashCallback on a scheduled task. Other modules read the
 * remaining display time and the attached view through queryMessage. Event, message and UI
 * callbacks all share the fields, and the time stamped by markStart feeds both cost_time and the
 * remaining time.
 */
package com.uc.infoflow.yunos.splashscreen;

import android.animation.ValueAnimator;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.uc.base.NetworkInfo;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.PageLoadInfo;
import com.uc.framework.core.Environment;
import com.uc.framework.ui.animation.interpolator.EaseInterpolator;
import com.uc.infoflow.yunos.base.SplashCallback;
import com.uc.infoflow.yunos.business.ad.AdHolder;
import com.uc.infoflow.yunos.business.ad.AdReporter;
import com.uc.infoflow.yunos.business.ad.content.AdInfo;
import com.uc.infoflow.yunos.business.limit.AdListener;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.util.StorageType;
import com.uc.infoflow.yunos.business.model.afp.AfpCreative;
import com.uc.infoflow.yunos.business.launch.LaunchConstants;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.AbstractController;
import com.uc.framework.BaseWindow;

public final class SplashController extends AbstractController implements SplashClickListener, SplashListener {
    /**
     * Read by SplashDoneTask when it reports completion. While false, ad clicks are ignored, the
     * remaining time is 0 and finishing opens no page.
     */
    boolean hasAd;
    private boolean isPortrait;
    /**
     * Set by SPLASH_PENDING. Only a true SPLASH_SCENE_RESULT consumes it; a false result leaves it
     * set.
     */
    private boolean pendingShow;
    /**
     * Private and never cleared in this class, so the teardown in handleMessage runs at most once
     * per controller.
     */
    private boolean finished;
    private AdverSplashWindow splashView;
    /**
     * Set by onSkip and cleared by reset. While set, the remaining time is reported as 0.
     */
    private boolean userDismissed;
    /**
     * Decides whether a skip fades out or dismisses, and whether SPLASH_CLOSED is sent on
     * teardown.
     */
    private boolean clickScene;
    private boolean useAnimation;
    private boolean hasClickedAd;

    /**
     * Its duration field holds the start time stamped by markStart.
     */
    private SplashDuration timer;
    /**
     * Once set, dismissSplash sends SPLASH_FINISH itself instead of posting SPLASH_DISMISS.
     */
    private boolean dataReady;
    /**
     * Last user action: 4 after an ad click, 2 after a skip. handleMessage acts only on 4 and then
     * resets it to 0.
     */
    private int pendingAction;
    /**
     * Listener taken from a remaining-time query. When present, SPLASH_DISMISS goes to it rather
     * than to the event center.
     */
    private EventListener callback;
    boolean backPressed;

    public SplashController(Environment env) {
        super(env);
        this.hasAd = false;
        this.userDismissed = false;
        this.clickScene = false;
        this.useAnimation = false;
        this.hasClickedAd = false;
        this.dataReady = false;
        this.pendingAction = 0;
        this.callback = null;
        this.backPressed = false;
        // DATA_READY and SPLASH_SCENE_RESULT, also handled in onEvent, have no sender.
        EventCenter.getInstance().register(this, EventIds.SPLASH_PENDING);
        EventCenter.getInstance().register(this, EventIds.SPLASH_PREPARE);
        EventCenter.getInstance().register(this, EventIds.AD_REPORT);
        this.timer = new SplashDuration();
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.DATA_READY) {
            this.dataReady = true;
        } else if (event.id == EventIds.SPLASH_PREPARE) {
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. configLoaded is cleared first,
            // so in landscape it stays false and no ad is loaded.
            this.isPortrait = this.mContext.getResources().getConfiguration().orientation == 1;
            SplashManager manager = SplashManager.getInstance();
            manager.configLoaded = false;
            if (this.isPortrait) {
                manager.configLoaded = true;
                // The options force a fresh, uncached preload that is stored persistently first,
                // with the heap as the second store.
                AdLoadOptions adOptions = new AdLoadOptions();
                adOptions.forceRefresh = true;
                adOptions.useCache = false;
                adOptions.preload = true;
                adOptions.primaryStorage = StorageType.PERSISTENCE;
                adOptions.secondaryStorage = StorageType.MEMORY_HEAP;
                AdHolder.instance.loadAd(LaunchConstants.launchSourceValue, adOptions, null);
            }
            // Each prepare starts outside the click scene; only a later true scene result turns it
            // on.
            this.clickScene = false;
        } else if (event.id == EventIds.SPLASH_SCENE_RESULT) {
            // Only a pending notice followed by a true result switches the click scene on, and
            // clearing pendingShow makes one notice yield one switch.
            if (this.pendingShow && ((Boolean) event.data).booleanValue()) {
                this.pendingShow = false;
                this.clickScene = true;
            }
        } else if (event.id == EventIds.AD_REPORT) {
            // Payloads that are not NetworkInfo are ignored.
            if (event.data instanceof NetworkInfo) {
                NetworkInfo payload = (NetworkInfo) event.data;
                AdReporter.reportMemoryIfNeeded(payload);
            }
        } else if (event.id == EventIds.SPLASH_PENDING) {
            this.pendingShow = true;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == MessageIds.SPLASH_FINISH) {
            // The first SPLASH_FINISH does the teardown; any later one goes straight to the
            // callback step below.
            if (!this.finished) {
                if (this.hasAd) {
                    // Only case 4 is handled, so a skip (2) opens nothing.
                    switch (this.pendingAction) {
                    case 4:
                        // the ad was clicked: open its landing page
                        AfpCreative splashAd = SplashManager.getInstance().config;
                        if (splashAd != null && splashAd.media != null) {
                            String clickUrl = splashAd.media.clickUrl;
                            if (!TextUtils.isEmpty(clickUrl)) {
                                // The stored click URL is decoded and then sent as an OPEN_URL
                                // message, with the cache off and reload on.
                                clickUrl = URLDecoder.decode(clickUrl);
                                if (!StringUtils.isEmpty(clickUrl)) {
                                    PageLoadInfo info = new PageLoadInfo();
                                    info.url = clickUrl;
                                    info.errorCode = 77;
                                    info.useCache = false;
                                    info.isReload = true;
                                    info.isError = false;
                                    Message handleMsg = new Message();
                                    handleMsg.obj = info;
                                    handleMsg.what = MessageIds.OPEN_URL;
                                    this.dispatcher.sendMessage(handleMsg);
                                }
                            }
                        }
                        break;
                    }

                    // Cleared whatever the action was.
                    this.pendingAction = 0;
                }
                // After an ad click the view is marked as closing before it is removed.
                if (this.hasClickedAd && this.splashView != null) {
                    this.splashView.markClosing();
                }

                this.finished = true;

                if (this.splashView != null) {
                    this.splashView.removeOverlay();
                    this.windowManager.removeWindow(this.splashView);
                }
                // reset clears clickScene, so its value is saved first. In the click scene no
                // SPLASH_CLOSED is sent.
                boolean wasClickScene = this.clickScene;
                reset(false);
                if (!wasClickScene) {
                    this.dispatcher.sendEmptyMessage(MessageIds.SPLASH_CLOSED);
                }
            }
            // Runs even when teardown already happened, so every caller that passes a
            // SplashCallback is told. onSplashRemoved is called at once; onSplashDone comes later
            // from scheduler queue 2.
            if (msg.obj instanceof SplashCallback) {
                SplashCallback listener = (SplashCallback) msg.obj;
                listener.onSplashRemoved();
                TaskScheduler.post(2, new SplashDoneTask(this, listener));
            }
        }
    }

    @Override
    public final Object queryMessage(Message msg) {
        Object result;
        if (MessageIds.GET_SPLASH_REMAIN_TIME == msg.what) {
            // The answer is 0 when there is no splash window, no ad, or after a skip.
            result = 0L;
            if (this.splashView != null) {
                // The listener is captured before the ad checks, so any query made while a window
                // exists records it.
                if (msg.obj != null && (msg.obj instanceof EventListener)) {
                    this.callback = (EventListener) msg.obj;
                }

                if (!this.hasAd) {
                    result = 0L;
                } else if (this.userDismissed) {
                    result = 0L;
                } else {
                    // remaining display time, counted from the splash start
                    SplashDuration duration = timer;
                    // Example: a duration of 5000 ms with markStart 1200 ms ago gives 3800. If no
                    // positive start time is stamped, the full duration is returned. If more time
                    // than the duration has passed, the result is negative.
                    long freeDuration = SplashDuration.getDuration();
                    if (freeDuration > 0) {
                        long startTime = duration.duration;
                        if (startTime > 0) {
                            freeDuration -= (System.currentTimeMillis() - startTime);
                        }
                    }
                    result = freeDuration;
                }
            }
        } else {
            if (MessageIds.SPLASH_SCENE == msg.what) {
                if (msg.obj != null && (msg.obj instanceof Boolean)) {
                    ((Boolean) msg.obj).booleanValue();
                }
            } else if (MessageIds.GET_SPLASH_VIEW == msg.what) {
                // The view is returned only while it is attached to a parent; otherwise the answer
                // is null, as for every other message id.
                if (this.splashView != null && this.splashView.getParent() != null) {
                    result = this.splashView;
                    return result;
                }
            }
            result = null;
        }
        return result;
    }

    @Override
    public final boolean onKey(BaseWindow window, int type, KeyEvent event) {
        boolean consume = true;
        // Back key only: ACTION_DOWN is always consumed, and ACTION_UP only after a
        // down seen here. Other keys pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.backPressed = true;
        } else if (this.backPressed && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.backPressed = false;
        } else {
            consume = false;
        }

        return consume;
    }

    /**
     * Clears only the per-splash state. finished, hasAd, pendingAction and dataReady keep their
     * values.
     */
    public final void reset(boolean saved) {
        splashView = null;
        callback = null;
        userDismissed = false;
        clickScene = false;
    }

    @Override
    public final void onSkip() {
        // Marks a skip, which handleMessage turns into no page load.
        this.pendingAction = 2;
        this.userDismissed = true;
        if (this.splashView != null) {
            this.splashView.removeOverlay();
            // There are three paths. In the click scene with animation, the splash fades out here
            // without calling dismissSplash. In the click scene without animation, it is dismissed
            // only if the ad was clicked. Outside the click scene it is dismissed directly.
            if (this.clickScene) {
                if (this.useAnimation) {
                    AdverSplashWindow window = this.splashView;
                    AdverSplashView contentView = window.adView;
                    // A running alpha animation is cancelled so it does not fight the 500 ms
                    // fade-out.
                    if (contentView.alphaAnimator != null && contentView.alphaAnimator.isRunning()) {
                        contentView.alphaAnimator.cancel();
                    }

                    contentView.touchAnimator = ValueAnimator.ofFloat(new float[] {
                        1.0f, 0.0f
                    });
                    contentView.touchAnimator.setDuration(500L);
                    contentView.touchAnimator.setInterpolator(new EaseInterpolator());
                    contentView.touchAnimator.addUpdateListener(new AlphaUpdateListener(contentView));
                    contentView.touchAnimator.addListener(new FadeEndListener(contentView));
                    contentView.touchAnimator.start();
                    // The content layout, when present, fades in step with the ad view.
                    if (window.contentLayout != null) {
                        ValueAnimator contentAnimator = ValueAnimator.ofFloat(new float[] {
                            1.0f, 0.0f
                        });
                        contentAnimator.setDuration(500L);
                        contentAnimator.setInterpolator(new EaseInterpolator());
                        contentAnimator.addUpdateListener(new LayoutAlphaUpdateListener(window));
                        contentAnimator.start();
                    }
                } else if (this.hasClickedAd) {
                    this.splashView.markClosing();
                    dismissSplash();
                }
            } else {
                dismissSplash();
            }
            // Reported only when an ad config exists. cost_time is the time in ms since markStart,
            // click_type is "0" after a click and "1" otherwise, and click_pos "0" marks a skip,
            // sent through onAdReady.
            SplashManager mgr = SplashManager.getInstance();
            AdInfo config = mgr.config;
            if (config != null) {
                AdListener listener = config.createListener();
                Map<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("cost_time", String.valueOf(System.currentTimeMillis() - timer.duration));
                hashmap.put("click_scene", clickScene ? "1" : "0");
                hashmap.put("click_type", hasClickedAd ? "0" : "1");
                hashmap.put("click_pos", "0");
                listener.onAdReady(config, hashmap);
            }
        }
    }

    /**
     * Before DATA_READY, dismissal is requested by SPLASH_DISMISS. After it, any queued
     * SPLASH_FINISH is removed and a fresh one is sent, so only one is pending.
     */
    private void dismissSplash() {
        if (!this.dataReady) {
            Event event = new Event(EventIds.SPLASH_DISMISS);
            if (this.callback != null) {
                this.callback.onEvent(event);
            } else {
                EventCenter.getInstance().post(event);
            }
        } else {
            this.dispatcher.handler.removeMessages(MessageIds.SPLASH_FINISH);
            sendMessage(MessageIds.SPLASH_FINISH);
        }
    }

    @Override
    public final void markStart() {
        // The stamp that both cost_time and the remaining time are measured from.
        this.timer.duration = System.currentTimeMillis();
    }

    @Override
    public final void onFinish() {
        // A normal end of display takes the same closing route as a skip.
        dismissSplash();
    }

    @Override
    public final void onAdClicked() {
        // Ignored without an ad or a window. Setting 4 makes the teardown open the landing page.
        if (this.hasAd && this.splashView != null) {
            this.pendingAction = 4;
            this.splashView.removeOverlay();
            if (this.hasClickedAd) {
                this.splashView.markClosing();
            }
            dismissSplash();

            // The same report as for a skip, except that click_pos is "1" and it is sent through
            // onAdFailed.
            SplashManager mgr = SplashManager.getInstance();
            AdInfo config = mgr.config;
            if (config != null) {
                AdListener listener = config.createListener();
                Map<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("cost_time", String.valueOf(System.currentTimeMillis() - timer.duration));
                hashmap.put("click_scene", clickScene ? "1" : "0");
                hashmap.put("click_type", hasClickedAd ? "0" : "1");
                hashmap.put("click_pos", "1");
                listener.onAdFailed(config, hashmap);
            }
        }
    }
}
