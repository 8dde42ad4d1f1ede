/*
 * Runs one inline video player for the app. It answers framework messages to play, switch, pause,
 * resume, stop, capture frames and preload, and it places a VideoPlayerView inside a reusable
 * PlayerLayout. Play addresses are requested through MediaRequester. The player reports back
 * through handleEvent as numeric event types; these drive the layout state, full-screen entry and
 * exit, playlist episodes and statistics bundles sent out as messages. State is split between
 * instance fields and singletons such as PlayerState and PlaylistManager, and readArguments must
 * fill them before startPlayback reads them. A new play first tears down the old player through
 * restartPlayer, detachPlayer and releasePlayer.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.UCMobile.Apollo.Global;
import com.UCMobile.Apollo.util.ContextUtils;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.Params;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.assistant.UCAssert;
import com.uc.base.util.file.FileUtils;
import com.uc.base.util.media.MediaLibConfig;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.core.Environment;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.dialog.DialogContentBuilder;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.upgrade.model.UpgradeResult;
import com.uc.infoflow.yunos.business.media.CacheHolder;
import com.uc.infoflow.yunos.business.media.PageIndexCache;
import com.uc.infoflow.yunos.business.media.PlayerViewCallback;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.LayoutState;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerLayout;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.VideoPlayerView;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.Toggleable;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.PlayerConfig;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.PlaylistManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.StateEventBus;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.ScreenMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackInfo;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackStats;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaylistData;
import com.uc.infoflow.yunos.business.media.request.MediaRequester;
import com.uc.infoflow.yunos.business.media.playconfig.MediaPlayPolicy;
import com.uc.infoflow.yunos.business.media.preload.PreloadCache;
import com.uc.infoflow.yunos.business.media.preload.PreloadController;
import com.uc.infoflow.yunos.business.media.preload.PreloadEntry;
import com.uc.infoflow.yunos.business.media.preload.PreloadRequest;
import com.uc.infoflow.yunos.business.media.preload.PreloadState;
import com.uc.infoflow.yunos.business.media.preload.PreloadTask;
import com.uc.infoflow.yunos.business.media.model.VideoSource;
import com.uc.settings.SettingFlags;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.AbstractController;
import com.uc.framework.MessageHandler;
import com.uc.framework.BaseWindow;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

/**
 * Serves both as the framework controller for registered messages and as the EventHandler the
 * player calls back, since each new VideoPlayerView gets this as its mStatusHelper.
 */
public class MediaPlayerWindow extends AbstractController implements EventHandler, Toggleable {

    /**
     * Application-side context taken from the Environment, used to build the layout, the player,
     * the full-screen window and the mobile-network dialog.
     */
    private Context mContext;

    /**
     * Used only by startPlayback, which posts a SetSourceTask here after 10 ms.
     */
    private MessageHandler handler;

    /**
     * Created on the first play and reused afterwards; its content slot holds the current player
     * until detachPlayer empties it.
     */
    PlayerLayout playerView;

    /**
     * The current player, or null after a stop or release and before the next play; nearly every
     * method checks it for null first.
     */
    VideoPlayerView player;

    /**
     * Its flag records, at app pause, whether the player was playing, so that app resume restarts
     * only playback that had been running.
     */
    private PlayFlags playState;

    /**
     * errorCode becomes "v_finish" in the next end report and is reset by reportPlayEnd; state is
     * the play result (-1 requested, 0 started, 2 failed); retryCount counts 10057 events, is
     * reset by 10056 and is reported as "lagged".
     */
    PlayStatus playStats;

    /**
     * Describes the current video; readArguments replaces it on each play or switch, and
     * playEpisode points it at a playlist item.
     */
    PlaybackStats videoInfo;

    /**
     * Created on the first entry to full screen and reused for every later entry.
     */
    MediaPlayerView fullScreenWindow;

    /**
     * Stops enterFullScreen from pushing the full-screen window a second time while it is already
     * shown.
     */
    boolean isFullScreen;

    /**
     * Position from the incoming bundle ("pos") to seek to once playback reports started (10012);
     * it is cleared after that seek and on completion, error, stop and episode change.
     */
    int resumePosition;

    /**
     * Receives the results of the address requests sent by loadVideo; preload requests use the
     * cache's own listener instead.
     */
    private ItemListener selectCallback;

    /**
     * The last request built by loadVideo, returned as is by MSG_GET_CURRENT_REQUEST.
     */
    VideoItem2 pendingRequest;

    /**
     * Sends MSG_PLAYER_VIEW_EVENT synchronously, with the layout as the object and the caller's
     * code in arg1, so receivers handle it before this returns.
     */
    static void sendLayoutMessage(MediaPlayerWindow window, int arg) {
        Message message = new Message();
        message.what = MessageIds.MSG_PLAYER_VIEW_EVENT;
        message.arg1 = arg;
        message.obj = window.playerView;
        window.sendMessageSync(message);
    }

    /**
     * Leaves full screen if the player is in it, then clears the current video id by sending an
     * empty string.
     */
    static void exitFullScreenAndClearVideo(MediaPlayerWindow window) {
        window.exitFullScreenIfNeeded();
        window.sendMessageWithObject(MessageIds.MSG_VIDEO_ID_CHANGED, "");
    }

    /**
     * Updates the setting flags for leaving full screen and takes the device out of full-screen
     * mode.
     */
    static void restoreScreenMode(MediaPlayerWindow window) {
        SettingFlags.onExitFullScreen();
        window.mDeviceManager.exitFullScreenMode();
    }

    /**
     * Always returns false, so a caller can clear the flag inside an expression.
     */
    static boolean resetFullScreenFlag(MediaPlayerWindow window) {
        window.isFullScreen = false;
        return false;
    }

    /**
     * Passing -1 makes restartPlayer skip the 10029 end report, because that report needs
     * errorCode >= 0; the player is still released and the video id cleared.
     */
    static void stopWithoutReport(MediaPlayerWindow window) {
        window.restartPlayer(-1);
    }

    /**
     * Always returns 0 after clearing the pending seek position.
     */
    static int resetResumePosition(MediaPlayerWindow window) {
        window.resumePosition = 0;
        return 0;
    }

    /**
     * Sets up state objects and the message handler, subscribes to screen on and off events,
     * registers the handled message ids, and then picks the Apollo native library path.
     */
    public MediaPlayerWindow(Environment context) {
        super(context);
        this.mContext = context.mContext;
        this.playState = new PlayFlags((byte) 0);
        this.playStats = new PlayStatus((byte) 0);
        this.handler = new MessageHandler(MediaPlayerWindow.class.getName());
        // Screen on and off events arrive in onEvent, which locks or unlocks touch on the player.
        EventCenter.getInstance().register(this, EventIds.SCREEN_STATE_CHANGED);
        this.selectCallback = new UrlResultCallback(this);
        // Only these ids reach handleMessage and handleMessageSync; a new message type must be
        // added here as well as to those handlers.
        registerMessages(MessageIds.MSG_PLAY_VIDEO, MessageIds.MSG_SWITCH_VIDEO, MessageIds.MSG_IS_PLAYING,
                MessageIds.MSG_PAUSE_VIDEO, MessageIds.MSG_RESUME_VIDEO, MessageIds.MSG_REMOVE_PLAYER_VIEW,
                MessageIds.MSG_GET_CURRENT_REQUEST, MessageIds.MSG_CAPTURE_FRAME, MessageIds.MSG_SET_ORIENTATION_ENABLED,
                MessageIds.MSG_SET_ORIENTATION_LOCKED, MessageIds.MSG_STOP_VIDEO, MessageIds.MSG_APP_PAUSE,
                MessageIds.MSG_APP_RESUME, MessageIds.MSG_PRELOAD_VIDEO, MessageIds.MSG_UPGRADE_RESULT);
        // Choose the Apollo library path: switch to the configured index only if its library is installed
        MediaLibConfig.libIndex = SettingFlags.getIntValue("567DE2436BE8422FCD6ED90184AC9F76");
        // A second stored index; a negative value means no switch is asked for, and the configured
        // libIndex is kept.
        int indexGlobal = SettingFlags.getIntValue("2519247797BA400FFDE7E9EFE568F560");
        String dataDir = ContextUtils.getDataDir(mContext.getApplicationContext());
        // A negative configured index falls back to the first entry of LIBS_PATHS and stores 0.
        if (MediaLibConfig.libIndex < 0) {
            MediaLibConfig.libIndex = 0;
            Global.gApolloSoPath = dataDir + Global.LIBS_PATHS[0];
        } else if (MediaLibConfig.libIndex != indexGlobal && indexGlobal >= 0) {
            // Example: libIndex 1 and indexGlobal 2 take the path at index 2 if that file exists,
            // and libIndex becomes 2; if it does not exist, the path at index 1 is used.
            String apolloSoPath = dataDir + Global.LIBS_PATHS[indexGlobal];
            try {
                File apolloSo = new File(apolloSoPath);
                if (apolloSo.exists()) {
                    Global.gApolloSoPath = apolloSoPath;
                    MediaLibConfig.libIndex = indexGlobal;
                } else {
                    Global.gApolloSoPath = dataDir + Global.LIBS_PATHS[MediaLibConfig.libIndex];
                }
            } catch (Exception e) {
                // When the file check throws, the exception is reported through
                // processFatalException and gApolloSoPath is left as it was.
                AssertHelper.processFatalException();
            }
        } else {
            // Reached when both indices are equal or indexGlobal is negative.
            Global.gApolloSoPath = dataDir + Global.LIBS_PATHS[MediaLibConfig.libIndex];
        }
    }

    /**
     * Handles the asynchronous messages: app pause and resume, the player upgrade result, pause,
     * and preload requests.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (MessageIds.MSG_APP_PAUSE == msg.what) {
            if (player != null) {
                player.mOrientationListener.disable();
                // The playing state is recorded before pausing, so MSG_APP_RESUME knows whether to
                // restart.
                playState.flag = player.isPlaying();
                if (player.isPlaying()) {
                    player.pauseAndNotify();
                }
            }
        } else if (MessageIds.MSG_APP_RESUME == msg.what) {
            if (player != null) {
                // The orientation listener is re-enabled on every resume, even when playback stays
                // paused.
                player.mOrientationListener.enable();
                if (playState.flag) {
                    resumePlayer();
                }
            }
        } else if (msg.what == MessageIds.MSG_UPGRADE_RESULT) {
            int flag = msg.arg1;
            UpgradeResult result = (UpgradeResult) msg.obj;
            // With arg1 equal to 2, the manager singleton is only fetched and the result object is
            // not used.
            if (flag == 2) {
                PlayerUpdateManager.getInstance();
            } else {
                PlayerUpdateManager updateManager = PlayerUpdateManager.getInstance();
                // Only a non-null result that reports itself valid changes the update state.
                if (result != null && result.isValid()) {
                    String downloadUrl = result.downloadUrl;
                    int fileSize = result.fileSize;
                    String fileMd5 = result.fileMd5;
                    String backupUrl = result.backupUrl;
                    String extractMd5 = result.getExtraValue("extract_md5");
                    Md5Store md5Store = updateManager.md5Store;
                    // The value has the form "md5:<hash>:md5"
                    if (!StringUtils.isEmpty(extractMd5) && extractMd5.startsWith("md5:")) {
                        String md5 = "";
                        // Example: "md5:abc:md5" gives start 4, rest "abc:md5" and end 3, so md5
                        // is "abc". Without the ":md5" tail end is -1, and "md5::md5" gives end 0,
                        // so in both cases md5 stays empty and nothing is stored.
                        int start = extractMd5.indexOf("md5:") + 4;
                        if (start > 0 && start < extractMd5.length()) {
                            String rest = extractMd5.substring(start, extractMd5.length());
                            int end = rest.indexOf(":md5");
                            if (end > 0 && end < rest.length()) {
                                md5 = rest.substring(0, end);
                            }
                        }
                        if (!StringUtils.isEmpty(md5)) {
                            // The hash goes to the in-memory store and is also written as the only
                            // line of "VitamioMd5" in the data directory, replacing any old
                            // content; write errors are reported silently.
                            md5Store.setMd5(md5);
                            if (!StringUtils.isEmpty(md5)) {
                                try {
                                    Context context = AppContextHolder.mContext;
                                    File file = new File(ContextUtils.getDataDir(context) + "VitamioMd5");
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    FileUtils.writeLines(file, new String[]{md5}, false);
                                } catch (Exception e) {
                                    AssertHelper.processSilentException();
                                }
                            }
                        }
                    }
                    // The failure count is reset for every valid result, whether or not it carried
                    // a hash.
                    md5Store.failCount = 0;
                    updateManager.version = result.mVersion;
                    // A download starts only with a non-empty URL, updates enabled, and no
                    // download already running.
                    if (!StringUtils.isEmpty(downloadUrl) && updateManager.isUpdateEnabled()
                            && !updateManager.isDownloading()) {
                        // Core version 20 or higher names the library "u3player.so"; lower
                        // versions pass an empty name.
                        String soName = updateManager.coreVersion >= 20 ? "u3player.so" : "";
                        PlayerDownloader downloader = updateManager.downloader;
                        String version = updateManager.version;
                        boolean supported = updateManager.deviceInfo.isSupported();
                        int coreVersion = updateManager.coreVersion;
                        // The downloader's fields are set before download is called, so that call
                        // uses them.
                        downloader.version = version;
                        downloader.supported = supported;
                        downloader.coreVersion = coreVersion;
                        downloader.soName = soName;
                        updateManager.downloader.download(downloadUrl, fileSize, fileMd5, backupUrl);
                    }
                    // The result's version is saved to settings even when no download was started.
                    SettingFlags.setStringValue("447EC9698209622E80A965638A7007D6", updateManager.version);
                }
            }
        } else if (msg.what == MessageIds.MSG_PAUSE_VIDEO) {
            pausePlayer();
        } else if (msg.what == MessageIds.MSG_PRELOAD_VIDEO) {
            // peekData can return null; then the message does nothing.
            Bundle data = msg.peekData();
            if (data != null) {
                String requestUrl = data.getString("pageUrl", "");
                String requestArticleId = data.getString("articleId", "");
                PreloadController controller = PreloadController.getInstance();
                PreloadRequest request = new PreloadRequest();
                request.pageUrl = requestUrl;
                request.articleId = requestArticleId;
                // Preloading runs only once the system is ready, and it asserts that it is on the
                // UI thread.
                if (SystemUtil.isReady()) {
                    UCAssert.mustInUiThread();
                    // Direct preloading is used when the request allows it and the controller
                    // accepts it; otherwise an active request goes through the cache-managed path
                    // below.
                    if (request.preloadAllowed && PreloadController.canPreload(request)) {
                        PreloadController.preloadVideo(request, null);
                    } else if (request.active) {
                        PreloadCache cache = controller.preloadCache;
                        String pageUrl = request.pageUrl;
                        String articleId = request.articleId;
                        PreloadTask task = new PreloadTask(controller, request);
                        // Drop empty entries and finished ones whose player is gone or expired
                        Iterator iterator = cache.entriesByUrl.entrySet().iterator();
                        while (iterator.hasNext()) {
                            PreloadEntry cacheEntry = (PreloadEntry) ((Map.Entry) iterator.next()).getValue();
                            if (cacheEntry == null || (PreloadState.FINISH.equals(cacheEntry.state)
                                    && (cacheEntry.player == null || cacheEntry.isExpired()))) {
                                iterator.remove();
                            }
                        }
                        // An empty page URL skips the cache request.
                        boolean shouldPreload = StringUtils.isNotEmpty(pageUrl);
                        if (shouldPreload) {
                            boolean found = false;
                            // An entry already preloading or finished for the same URL is not
                            // requested again; any other state, or an entry pruned above, leads to
                            // a new request. The loop bound of 2 matches this array.
                            PreloadState[] foundStates = new PreloadState[]{PreloadState.PRELOADING, PreloadState.FINISH};
                            if (pageUrl != null) {
                                PreloadEntry existing = (PreloadEntry) cache.entriesByUrl.get(pageUrl);
                                if (existing != null) {
                                    PreloadState curState = existing.state;
                                    for (int i = 0; i < 2; i++) {
                                        PreloadState fs = foundStates[i];
                                        if (fs != null && fs.equals(curState)) {
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!found) {
                                // The new entry is marked PRELOADING with the task as its
                                // callback, and it is put in the map so the next duplicate check
                                // finds it.
                                PreloadEntry entry = new PreloadEntry(cache, (byte) 0);
                                entry.state = PreloadState.PRELOADING;
                                entry.callback = task;
                                VideoItem2 item = new VideoItem2();
                                item.episodeKey = pageUrl;
                                item.totalSize = PlayState.modeMini;
                                int selectFlag = PlaySpec.defaultAction;
                                if (!StringUtils.isEmpty(articleId)) {
                                    HashMap objectMap = new HashMap();
                                    objectMap.put("xss_aid", articleId);
                                }
                                // The answer goes to the cache listener rather than
                                // selectCallback, so preloading never touches pendingRequest.
                                MediaRequester.getInstance().sendRequest(PlayAction.SELECT_EPISODES, item, cache.listener, item.totalSize, selectFlag);
                                cache.entriesByUrl.put(pageUrl, entry);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the synchronous messages; play and switch return the layout when playback was
     * started and null when the network policy blocked it.
     */
    @Override
    public final Object handleMessageSync(Message msg) {
        Object value = null;
        int what = msg.what;
        boolean result;
        if (MessageIds.MSG_SWITCH_VIDEO == what && player == null) {
            // Without a player a switch request is handled as a new play request
            msg.what = MessageIds.MSG_PLAY_VIDEO;
            what = MessageIds.MSG_PLAY_VIDEO;
        }
        if (MessageIds.MSG_PLAY_VIDEO == what) {
            if (msg.obj != null && (msg.obj instanceof Bundle)) {
                // readArguments must run first: it fills videoInfo and PlayerState, which the seek
                // position and startPlayback read.
                readArguments((Bundle) msg.obj);
                resumePosition = videoInfo.stats.mCurrentPosition;
                // isActive returns true when the network policy blocks play and a dialog is shown;
                // then nothing is built and null is returned.
                result = isActive();
                if (!result) {
                    String videoId = ((Bundle) msg.obj).getString("videoId");
                    if (playerView == null) {
                        playerView = new PlayerLayout(mContext, this);
                    }
                    // The old video ends with v_finish 4 when a player existed and its video was
                    // ready, and with 0 otherwise.
                    if (player == null || !VideoPlayerView.isVideoReady()) {
                        playStats.errorCode = 0;
                    } else {
                        playStats.errorCode = 4;
                    }
                    if (playerView != null) {
                        ViewParent parent = playerView.getParent();
                        // The old player is released with an end report only when the layout is
                        // attached and a player exists.
                        if (parent != null && player != null) {
                            restartPlayer(playStats.errorCode);
                        }
                    }
                    // Detaching before releasing takes the old player out of the layout;
                    // releasePlayer still posts the Paused state even if the player is already
                    // null.
                    detachPlayer();
                    releasePlayer();
                    sendMessageWithObject(MessageIds.MSG_VIDEO_ID_CHANGED, videoId);
                    player = new VideoPlayerView(mContext, this);
                    player.mStatusHelper = this;
                    player.handleAction(6, null, null);
                    Params p = Params.obtain();
                    p.put(ActionIds.ARG, PlayerState.getInstance().hasNext);
                    // Action 12 receives PlayerState.hasNext, which readArguments took from the
                    // "showShare" bundle key.
                    player.handleAction(12, p, null);
                    p.recycle();
                    // Reset so the new video's end report starts from 0.
                    playStats.errorCode = 0;
                    playerView.setContent(player);
                    // The layout stays in INIT until event 10012 sets PLAYING, or startPlayback
                    // sets LOADING.
                    playerView.setState(LayoutState.INIT);
                    startPlayback();
                    value = playerView;
                }
            }
        } else if (MessageIds.MSG_SWITCH_VIDEO == what) {
            if (msg.obj != null && (msg.obj instanceof Bundle)) {
                // A switch keeps the same player and layout and only stops the underlying media
                // player; errorCode 4 marks an old video that was ready.
                if (player == null || !VideoPlayerView.isVideoReady()) {
                    playStats.errorCode = 0;
                } else {
                    playStats.errorCode = 4;
                }
                if (player != null) {
                    VideoPlayerView currentPlayer = player;
                    if (currentPlayer.mPlayer != null) {
                        currentPlayer.mPlayer.stop();
                        currentPlayer.mStarted = false;
                    }
                }
                // Event 10029 sends the end report for the old video before readArguments replaces
                // PlayerState, so the report carries the old URL and position.
                handleEvent(10029, null, null);
                readArguments((Bundle) msg.obj);
                resumePosition = videoInfo.stats.mCurrentPosition;
                sendMessageWithObject(MessageIds.MSG_VIDEO_ID_CHANGED, ((Bundle) msg.obj).getString("videoId"));
                // Unlike play, a switch announces the new video id before the policy check.
                result = isActive();
                if (!result) {
                    startPlayback();
                    value = playerView;
                }
            }
        } else if (MessageIds.MSG_IS_PLAYING == what) {
            if (player != null && player.isPlaying()) {
                // Answers with Integer 1 when a player exists and is playing, and 0 otherwise.
                value = Integer.valueOf(1);
            } else {
                value = Integer.valueOf(0);
            }
        } else if (MessageIds.MSG_PAUSE_VIDEO == what) {
            pausePlayer();
        } else if (MessageIds.MSG_RESUME_VIDEO == what) {
            resumePlayer();
        } else if (MessageIds.MSG_REMOVE_PLAYER_VIEW == what) {
            removePlayerView();
        } else if (MessageIds.MSG_GET_CURRENT_REQUEST == what) {
            // Null until loadVideo has run at least once.
            value = pendingRequest;
        } else if (MessageIds.MSG_CAPTURE_FRAME == what) {
            // A capture needs a Rect, a FrameCaptureCallback and a player with an underlying media
            // player; if any is missing, the message does nothing.
            if (msg.obj instanceof EventBundle) {
                EventBundle bundle = (EventBundle) msg.obj;
                if (bundle != null) {
                    Object object = bundle.get(EventKeys.RECT);
                    Rect rect = null;
                    if (object != null && object instanceof Rect) {
                        rect = (Rect) object;
                    }
                    object = bundle.get(EventKeys.CAPTURE_CALLBACK);
                    FrameCaptureCallback callback = null;
                    if (object != null && object instanceof FrameCaptureCallback) {
                        callback = (FrameCaptureCallback) object;
                    }
                    if (rect != null && callback != null && player != null) {
                        VideoPlayerView currentPlayer = player;
                        if (currentPlayer.mPlayer != null) {
                            currentPlayer.mPlayer.captureFrame(rect, callback);
                        }
                    }
                }
            }
        } else if (MessageIds.MSG_SET_ORIENTATION_ENABLED == what) {
            if (msg.obj instanceof Boolean && player != null) {
                if (((Boolean) msg.obj).booleanValue()) {
                    player.mOrientationListener.enable();
                } else {
                    player.mOrientationListener.disable();
                }
            }
        } else if (MessageIds.MSG_SET_ORIENTATION_LOCKED == what) {
            if (msg.obj instanceof Boolean) {
                // A static setter, so this works even when no player exists.
                VideoPlayerView.setOrientationLocked(((Boolean) msg.obj).booleanValue());
            }
        } else if (MessageIds.MSG_STOP_VIDEO == what) {
            // arg1 becomes the end-report code; a negative value skips the report. The player is
            // released, detached and the video id cleared.
            restartPlayer(msg.arg1);
            detachPlayer();
            sendMessageWithObject(MessageIds.MSG_VIDEO_ID_CHANGED, "");
            resumePosition = 0;
        }
        return value;
    }

    /**
     * Works in two stages: the switch performs the player action and sets the return value, then,
     * if a layout exists, a second chain sends statistics. Types 10012, 10013 and 10017 pass
     * through both stages.
     */
    @Override
    public final boolean handleEvent(int eventType, Params args, Params results) {
        boolean result;

        switch (eventType) {
            case 10011: {
                // Playback completed. In full screen this moves to the next episode (which leaves
                // full screen when none remains), a micro screen player is kept, and any other
                // mode stops and detaches it. MSG_PLAY_COMPLETED is then dispatched.
                PlayerState.getInstance().dispatchBufferPercent(10011);
                resumePosition = 0;
                if (player != null) {
                    ScreenMode screenMode = player.getScreenMode();
                    if (screenMode == ScreenMode.FullScreen) {
                        handleEvent(10039, null, null);
                    } else if (screenMode != ScreenMode.MicroScreen) {
                        restartPlayer(0);
                        detachPlayer();
                    }
                    Message msg = Message.obtain();
                    msg.what = MessageIds.MSG_PLAY_COMPLETED;
                    mDispatcher.dispatchDelayed(msg, 0L);
                }
                result = true;
                break;
            }
            case 10012:
                PlayerState.getInstance().dispatchBufferPercent(10012);
                // State 0 marks a successful start for the play-result statistic sent in the
                // second stage.
                playStats.state = 0;
                playStats.timestamp = System.currentTimeMillis();
                PlayerUpdateManager.getInstance().onPlaySucceeded();
                if (playerView != null) {
                    playerView.setState(LayoutState.PLAYING);
                    playerView.showContent();
                    // Example: a bundle "pos" of 15000 seeks there once the player can seek
                    // forward; if it cannot seek, the position is kept for a later 10012.
                    if (resumePosition > 0 && player != null && player.canSeekForward()) {
                        player.seekTo(resumePosition);
                        resumePosition = 0;
                    }
                }
                result = true;
                break;
            case 10013: {
                // A failed start sets state 2 and drops any pending seek; the toast, the error
                // layout and leaving full screen happen only when an error message is present.
                playStats.state = 2;
                resumePosition = 0;
                String string = (String) Params.getOrDefault(args, ActionIds.ERROR_MESSAGE, "");
                if (!TextUtils.isEmpty(string)) {
                    ToastManager.getInstance().showToast(string, 1);
                    if (playerView != null) {
                        playerView.setState(LayoutState.ERROR);
                    }
                    exitFullScreenIfNeeded();
                    sendMessageWithObject(MessageIds.MSG_VIDEO_ID_CHANGED, "");
                }
                result = true;
                break;
            }
            case 10016:
                sendEmptyMessageSync(MessageIds.MSG_PLAYER_ACTION);
                result = true;
                break;
            case 10017: {
                // A true FULL_SCREEN_FLAG enters full screen with enterFullScreen(false); null
                // args or a false flag use true.
                if (args != null && ((Boolean) args.get(ActionIds.FULL_SCREEN_FLAG)).booleanValue()) {
                    enterFullScreen(false);
                } else {
                    enterFullScreen(true);
                }
                // The playlist is rebuilt from the list fetched synchronously for the current
                // source type.
                PlaylistManager.getInstance().reset();
                Message msg = Message.obtain();
                msg.what = MessageIds.MSG_GET_VIDEO_LIST;
                msg.obj = PlayerState.getInstance().getSourceInfo().videoFromType;
                Object list = mDispatcher.dispatchSync(msg);
                PlaylistManager playlistManager = PlaylistManager.getInstance();
                playlistManager.reset();
                // When the answer is not a List, the playlist stays empty but listeners are still
                // notified.
                if (list == null || !(list instanceof List)) {
                    playlistManager.notifyListeners();
                } else {
                    List videoList = (List) list;
                    PlaybackStats videoInfo;
                    for (int i = 0; i < videoList.size(); i++) {
                        videoInfo = new PlaybackStats();
                        Bundle value = (Bundle) videoList.get(i);
                        videoInfo.articleId = value.getString("id");
                        videoInfo.title = value.getString("title");
                        videoInfo.pageUrl = value.getString("pageUrl");
                        videoInfo.imageUrl = value.getString("imgUrl");
                        videoInfo.shareUrl = value.getString("shareUrl");
                        String url = value.getString("videoUrl");
                        videoInfo.playlist = new PlaylistData();
                        videoInfo.playlist.urlList.add(url);
                        videoInfo.playlist.cache = null;
                        videoInfo.type = value.getString("type");
                        videoInfo.channelId = value.getLong("channelId");
                        videoInfo.itemType = value.getInt("itemType");
                        videoInfo.videoId = value.getString("videoId");
                        videoInfo.recoId = value.getString("recoid");
                        videoInfo.hasError = value.getBoolean("isWeMedia");
                        videoInfo.followed = value.getBoolean("isFollowed");
                        videoInfo.wmHeadUrl = value.getString("wmHeadUrl");
                        videoInfo.wmId = value.getString("wmId");
                        videoInfo.wmName = value.getString("wmName");
                        videoInfo.stats.mDuration = value.getInt("duration");
                        playlistManager.items.add(videoInfo);
                        // The current index is matched by page URL, or by video URL when the item
                        // has no page URL; if nothing matches, currentIndex keeps the value reset
                        // left.
                        if (StringUtils.isNotEmpty(videoInfo.pageUrl)) {
                            if (videoInfo.pageUrl.equals(PlayerState.getInstance().pageUrl)) {
                                playlistManager.currentIndex = i;
                            }
                        } else if (StringUtils.isNotEmpty(videoInfo.currentUrl())
                                && videoInfo.currentUrl().equals(PlayerState.getInstance().videoUri)) {
                            playlistManager.currentIndex = i;
                        }
                    }
                    playlistManager.notifyListeners();
                }
                result = true;
                break;
            }
            case 10018:
                requestExitFullScreen(false);
                result = true;
                break;
            case 10035:
                // A missing EPISODE_INDEX defaults to -1, which playEpisode rejects; user episode
                // changes end the old video with code 4.
                playEpisode((Integer) Params.getOrDefault(args, ActionIds.EPISODE_INDEX, -1), 4);
                result = true;
                break;
            case 10036:
                // Next episode with end code 4.
                playNext(4);
                result = true;
                break;
            case 10039:
                // Automatic next after completion ends the old video with code 0.
                playNext(0);
                result = true;
                break;
            case 10041: {
                // Re-sends a Message carried in ARG through this controller's own dispatcher.
                Message forwarded = (Message) Params.getOrDefault(args, ActionIds.ARG, null);
                if (forwarded != null) {
                    sendMessage(forwarded);
                }
                result = true;
                break;
            }
            case 10046: {
                Object canAutoPlay = mDispatcher.dispatchEmptySync(MessageIds.MSG_GET_AUTO_PLAY);
                // Stores the auto-play setting, fetched synchronously, in PlayerConfig.
                PlayerConfig.getInstance().enabled = (Boolean) canAutoPlay;
                ((Boolean) canAutoPlay).booleanValue();
                result = true;
                break;
            }
            case 10048: {
                // Pauses before telling listeners the player was clicked.
                pausePlayer();
                Message clickMessage = Message.obtain();
                clickMessage.what = MessageIds.MSG_PLAYER_CLICKED;
                mDispatcher.dispatchDelayed(clickMessage, 0L);
                result = true;
                break;
            }
            case 10054: {
                VideoPlayerManager manager = VideoPlayerManager.getInstance();
                // The share click is forwarded only while the weakly held player view callback is
                // still alive.
                if (manager.playerViewRef != null && manager.playerViewRef.get() != null) {
                    ((PlayerViewCallback) manager.playerViewRef.get()).onEvent(VideoPlayerManager.EVENT_SHARE_CLICK, null);
                }
                result = true;
                break;
            }
            case 10056:
                // Event 10056 resets the lag count, and each 10057 adds one; the count is sent as
                // "lagged" in end reports.
                playStats.retryCount = 0;
                result = true;
                break;
            case 10057:
                playStats.retryCount++;
                result = true;
                break;
            case 10061:
                // Progress is forwarded only when both values are Integers; an unknown article id
                // is sent as an empty string.
                if (args != null && args.get(ActionIds.POSITION) instanceof Integer
                        && args.get(ActionIds.DURATION) instanceof Integer) {
                    int position = (Integer) args.get(ActionIds.POSITION);
                    int duration = (Integer) args.get(ActionIds.DURATION);
                    Params p = Params.obtain().put(ActionIds.PROGRESS_POSITION, position).put(ActionIds.PROGRESS_DURATION, duration);
                    int articleIdKey = ActionIds.ARTICLE_ID;
                    PlayerState instance = PlayerState.getInstance();
                    String articleId = "";
                    if (!StringUtils.isEmpty(instance.articleId)) {
                        articleId = instance.articleId;
                    }
                    p = p.put(articleIdKey, articleId);
                    Message progressMessage = Message.obtain();
                    progressMessage.what = MessageIds.MSG_PLAY_PROGRESS;
                    progressMessage.obj = p;
                    // Dispatched synchronously, so the params are recycled only after receivers
                    // have handled them.
                    mDispatcher.dispatchSync(progressMessage);
                    p.recycle();
                }
                result = true;
                break;
            case 10062:
                if (args != null) {
                    VideoPlayerManager.getInstance().notifyPlayerView(VideoPlayerManager.PLAYER_VISIBILITY, args.get(ActionIds.VISIBLE));
                }
                result = true;
                break;
            default:
                // Unknown types return false, but the statistics chain below still runs for them.
                result = false;
                break;
        }

        if (this.playerView != null) {
            // Pause statistics are sent only when the player exists and is no longer playing;
            // 10049 reports v_pause 2 and the other types report 1.
            if (eventType == 10006
                    || eventType == 10049
                    || eventType == 10021
                    || eventType == 10001
                    || eventType == 10026) {
                if (this.player != null && !this.player.isPlaying()) {
                    Bundle msg5 = new Bundle();
                    if (eventType == 10049) {
                        msg5.putInt("v_pause", 2);
                    } else {
                        msg5.putInt("v_pause", 1);
                    }
                    msg5.putInt("scr", getScreenMode());
                    sendMessageWithObject(MessageIds.MSG_STAT_PAUSE, msg5);
                    StringBuilder sb = new StringBuilder("pause:");
                    sb.append(msg5.getInt("v_pause"));
                    sb.append(" scr:");
                    sb.append(msg5.getInt("scr"));
                }
            } else if (eventType == 10009) {
                // Preparing is reported to the buffer dispatcher and to listeners.
                PlayerState.getInstance().dispatchBufferPercent(10009);
                sendEmptyMessageSync(MessageIds.MSG_VIDEO_PREPARING);
            } else if (eventType == 10030) {
                // Event 10030 always reports v_pause 0, whatever the player is doing.
                Bundle msg51 = new Bundle();
                msg51.putInt("v_pause", 0);
                msg51.putInt("scr", getScreenMode());
                sendMessageWithObject(MessageIds.MSG_STAT_PAUSE, msg51);
                StringBuilder sb = new StringBuilder("pause:");
                sb.append(msg51.getInt("v_pause"));
                sb.append(" scr:");
                sb.append(msg51.getInt("scr"));
            } else if (eventType == 10029) {
                // The end report uses the current result state and lag count; errorCode must be
                // set before this event is raised.
                reportPlayEnd(playStats.state, playStats.retryCount);
            } else if (eventType == 10017) {
                // The full-screen behaviour statistic (function 8) is sent only when the flag is
                // true.
                if (args != null && ((Boolean) args.get(ActionIds.FULL_SCREEN_FLAG)).booleanValue()) {
                    Bundle msg52 = new Bundle();
                    msg52.putInt("function", 8);
                    msg52.putInt("scr", getScreenMode());
                    sendMessageWithObject(MessageIds.MSG_STAT_BEHAVIOR, msg52);
                    StringBuilder sb = new StringBuilder("behave function:");
                    sb.append(msg52.getInt("function"));
                    sb.append(" scr:");
                    sb.append(msg52.getInt("scr"));
                }
            } else if (eventType == 10042) {
                Bundle msg53 = new Bundle();
                // The behaviour function comes from ARG, or -1 when missing.
                msg53.putInt("function", (Integer) Params.getOrDefault(args, ActionIds.ARG, -1));
                msg53.putInt("scr", getScreenMode());
                sendMessageWithObject(MessageIds.MSG_STAT_BEHAVIOR, msg53);
                StringBuilder sb = new StringBuilder("behave function:");
                sb.append(msg53.getInt("function"));
                sb.append(" scr:");
                sb.append(msg53.getInt("scr"));
            } else if (eventType == 10012 || eventType == 10013 || eventType == 10028) {
                // Event 10013 ends with the RESULT_CODE from args, 10028 ends with the current
                // state, and 10012 sends only the play result.
                if (eventType == 10013) {
                    reportPlayEnd((Integer) args.get(ActionIds.RESULT_CODE), playStats.retryCount);
                } else if (eventType == 10028) {
                    reportPlayEnd(playStats.state, playStats.retryCount);
                }

                Bundle msg12 = new Bundle();
                msg12.putInt("result", playStats.state);
                msg12.putInt("scr", getScreenMode());
                // Network is 0 on wifi and 1 on any other network type.
                int mobileNet = 1;
                if ("wifi".equals(SystemUtil.getNetworkType())) {
                    mobileNet = 0;
                }
                msg12.putInt("network", mobileNet);

                // These fields hold the bundle's "pageFrom", "videoType" and "playOp" values,
                // which readArguments stored under these names.
                msg12.putString("page", PlayerState.getInstance().startTime);
                msg12.putString("videotype", PlayerState.getInstance().endTime);
                msg12.putString("play_op", String.valueOf(PlayerState.getInstance().zoom));

                sendMessageWithObject(MessageIds.MSG_STAT_PLAY_RESULT, msg12);

                StringBuilder sb = new StringBuilder("play result:");
                sb.append(msg12.getInt("result"));
                sb.append(", scr:");
                sb.append(msg12.getInt("scr"));
                sb.append(", network:");
                sb.append(msg12.getInt("network"));
            }
        }
        return result;
    }

    /**
     * Needs PlayerState.pageUrl; an empty URL starts nothing. When canPlay (from "adVideo") is
     * set, the source is set by a task after 10 ms; otherwise the play address is requested and
     * the layout shows LOADING.
     */
    final void startPlayback() {
        String pageUrl = PlayerState.getInstance().pageUrl;
        if (!TextUtils.isEmpty(pageUrl)) {
            if (PlayerState.getInstance().canPlay) {
                handler.postDelayed(new SetSourceTask(this, pageUrl), 10L);
            } else {
                loadVideo(pageUrl, PlayState.modeMini);
                playerView.setState(LayoutState.LOADING);
            }
        }
    }

    /**
     * Changes to playlist item position. The index must lie in the playlist, differ from the
     * current one, and a player must exist. Example: with 5 items and current index 2, positions
     * 2, 5 and -1 are ignored.
     */
    private void playEpisode(int position, int errorCode) {
        if (position >= 0
                && position < PlaylistManager.getInstance().getCount()
                && position != PlaylistManager.getInstance().currentIndex
                && player != null) {
            pausePlayer();
            playStats.errorCode = errorCode;
            // The current video's end report is sent with the given code before any state changes
            // to the new item.
            handleEvent(10029, null, null);
            resumePosition = 0;

            PlaylistManager playlistManager = PlaylistManager.getInstance();
            if (position <= playlistManager.items.size() && position >= 0) {
                playlistManager.currentIndex = position;
                playlistManager.hasNextVideo = true;
                PlaybackStats next = playlistManager.getItem(playlistManager.currentIndex);
                PlayerState.getInstance().audioTrack = next.title;
                PlayerState.getInstance().pageUrl = next.pageUrl;
                playlistManager.notifyListeners();
            }

            PlaybackStats video = PlaylistManager.getInstance().getItem(position);
            VideoSource source = PlayerState.getInstance().getSourceInfo();

            if (video != null) {
                // The existing source info is kept, or a default one is created when none is set.
                PlayerState.getInstance().sourceInfo = source == null ? VideoSource.create() : source;
                PlayerState.getInstance().articleId = video.articleId;
                PlayerState.getInstance().audioTrack = video.title;
                PlayerState.getInstance().pageUrl = video.pageUrl;
                PlayerState.getInstance().videoUrl = video.wmId;
                // videoInfo now refers to the playlist item itself, so the config set here is
                // stored on that item.
                videoInfo = video;
                videoInfo.config = PlayerState.getInstance().getSourceInfo();
                videoInfo.articleId = video.articleId;
                videoInfo.type = video.type;
                videoInfo.pageUrl = video.pageUrl;
                videoInfo.hasError = video.hasError;
                videoInfo.wmHeadUrl = video.wmHeadUrl;
                videoInfo.wmId = video.wmId;
                videoInfo.wmName = video.wmName;
                videoInfo.followed = video.followed;
            }
            sendMessageWithObject(MessageIds.MSG_VIDEO_ID_CHANGED, video.articleId);
            // The "videotype" statistic becomes "1" for items flagged isWeMedia and "0" otherwise.
            PlayerState.getInstance().endTime = video.hasError ? "1" : "0";
            // Episodes request the full mode, while startPlayback requests the mini mode.
            loadVideo(video.pageUrl, PlayState.modeFull);
            // Listeners receive the new position in arg1 and the article id as the object.
            sendMessageWithArgs(MessageIds.MSG_EPISODE_CHANGED, position, -1, video.articleId);
        }
    }

    /**
     * Example: current index 3 in a list of 4 gives position 4, which is not below 4, so full
     * screen is left instead.
     */
    private void playNext(int errorCode) {
        int position = PlaylistManager.getInstance().currentIndex + 1;
        if (position < PlaylistManager.getInstance().getCount()) {
            playEpisode(position, errorCode);
        } else {
            exitFullScreenIfNeeded();
        }
    }

    /**
     * Records the request as pendingRequest and sets state -1 until a start or error event; the
     * answer arrives at selectCallback. Always returns true.
     */
    private boolean loadVideo(String videoUrl, int fps) {
        this.pendingRequest = new VideoItem2();
        this.pendingRequest.episodeKey = videoUrl;
        this.pendingRequest.totalSize = fps;
        this.playStats.state = -1;
        MediaRequester.getInstance().sendRequest(PlayAction.SELECT_EPISODES, this.pendingRequest, this.selectCallback, this.pendingRequest.totalSize, 0);
        return true;
    }

    /**
     * MSG_PLAYER_VIEW_REMOVED is sent whenever the layout exists, even if it had no parent.
     */
    private void removePlayerView() {
        if (playerView != null) {
            ViewParent parent = playerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(playerView);
            }
            sendEmptyMessageSync(MessageIds.MSG_PLAYER_VIEW_REMOVED);
        }
    }

    /**
     * The layout leaves its parent, then the player leaves the layout, so the player can be added
     * elsewhere, as enterFullScreen does.
     */
    final void detachPlayer() {
        removePlayerView();
        if (playerView != null) {
            PlayerLayout layout = playerView;
            if (layout.content != null) {
                layout.removeView(layout.content);
                layout.content = null;
            }
        }
    }

    /**
     * Releases first and then sends the end report, only for errorCode >= 0. The video id is
     * cleared, and nothing happens when no player exists.
     */
    final void restartPlayer(int errorCode) {
        if (player != null) {
            releasePlayer();
            if (errorCode >= 0) {
                playStats.errorCode = errorCode;
                handleEvent(10029, null, null);
            }
            sendMessageWithObject(MessageIds.MSG_VIDEO_ID_CHANGED, "");
        }
    }

    /**
     * Runs only when not already in full screen and when the layout and the player are both
     * attached. It enables device full-screen mode, pushes the window, moves the player from the
     * layout into the window's content layer, then announces the change with data 1.
     */
    private void enterFullScreen(boolean unlockPortrait) {
        if (playerView != null && this.player != null
                && !isFullScreen
                && playerView.getParent() != null
                && this.player.getParent() != null) {
            if (this.fullScreenWindow == null) {
                this.fullScreenWindow = new MediaPlayerView(mContext, this);
            }
            mDeviceManager.enterFullScreenMode();
            mWindowManager.pushWindow(this.fullScreenWindow, false);
            detachPlayer();
            BaseWindow window = this.fullScreenWindow;
            VideoPlayerView player = this.player;
            if (player != null) {
                window.contentLayer.removeAllViews();
                window.contentLayer.addView(player, MediaPlayerView.getContentLayoutParams());
            }
            this.isFullScreen = true;
            // The parameter goes straight to the static orientation lock.
            VideoPlayerView.setOrientationLocked(unlockPortrait);
            Event event = Event.obtain(EventIds.FULL_SCREEN_CHANGED);
            event.data = 1;
            EventCenter.getInstance().post(event);
            VideoPlayerManager.getInstance().notifyPlayerView(VideoPlayerManager.FULL_SCREEN_ENTERED, null);
        }
    }

    private void requestExitFullScreen(boolean isAuto) {
        // Leaving full screen is deferred to a ResumeTask posted on scheduler queue 2;
        // exitFullScreenIfNeeded passes true and event 10018 passes false.
        TaskScheduler.post(2, new ResumeTask(this, isAuto));
    }

    @Override
    public final void onWindowStateChange(BaseWindow window, byte state) {
        super.onWindowStateChange(window, state);
        switch (state) {
            // Window states 3 and 5 set device orientation 7, and state 6 sets 6; other states
            // leave it unchanged.
            case 3:
            case 5:
                mDeviceManager.setOrientation(7);
                break;
            case 6:
                mDeviceManager.setOrientation(6);
                break;
            default:
                break;
        }
    }

    @Override
    protected final boolean handleBackKey() {
        // With a player, the back key is offered to it as event 10032 and its answer is returned.
        return player == null ? super.handleBackKey() : player.handleEvent(10032, null, null);
    }

    /**
     * Returns true when the network policy blocks playback: the player is paused and a dialog is
     * shown with a MobileDialogListener. Otherwise it returns false, after a keep-playing toast
     * when mobile play is allowed. Callers start playback only on false.
     */
    @Override
    public final boolean isActive() {
        boolean result = true;
        if (!MediaPlayPolicy.isPlayAllowed()) {
            pausePlayer();
            DialogContentBuilder builder = MediaPlayPolicy.getMobileDialog(mContext);
            builder.listener = new MobileDialogListener(this);
            builder.show();
        } else {
            if (MediaPlayPolicy.isMobilePlayAllowed()) {
                ToastManager manager = ToastManager.getInstance();
                ThemePackage theme = ThemeManager.getInstance().theme;
                manager.showToast(theme.getString(R.string.not_wifi_video_keep_play_tips), 1);
            }
            result = false;
        }
        return result;
    }

    /**
     * Sends the end-of-play statistic. play_pos is the watched fraction: position 30000 of
     * duration 120000 gives 0.25, and a duration of 0 or less gives 0. errorCode is reset to 0
     * afterwards.
     */
    private void reportPlayEnd(int result, int lagged) {
        Bundle bundle = new Bundle();
        bundle.putInt("v_finish", playStats.errorCode);
        bundle.putInt("scr", getScreenMode());
        if (PlayerState.getInstance().mDuration > 0) {
            bundle.putFloat("play_pos",
                    (float) PlayerState.getInstance().currentPosition / PlayerState.getInstance().mDuration);
        } else {
            bundle.putFloat("play_pos", 0.0F);
        }
        bundle.putInt("play_tm", PlayerState.getInstance().currentPosition);
        bundle.putInt("result", result);
        bundle.putInt("lagged", lagged);
        bundle.putString("play_url", PlayerState.getInstance().pageUrl);
        bundle.putString("page_from", PlayerState.getInstance().startTime);
        bundle.putString("videotype", PlayerState.getInstance().endTime);
        bundle.putString("play_op", String.valueOf(PlayerState.getInstance().zoom));
        sendMessageWithObject(MessageIds.MSG_STAT_PLAY_END, bundle);
        StringBuilder sb = new StringBuilder("end:");
        sb.append(bundle.getInt("v_finish"));
        sb.append(" scr:");
        sb.append(bundle.getInt("scr"));
        sb.append(" time:");
        sb.append(bundle.getInt("play_tm"));
        sb.append(" pos:");
        sb.append(bundle.getFloat("play_pos"));
        playStats.errorCode = 0;
    }

    // 0: normal, 1: full screen, 2: floating
    private int getScreenMode() {
        int mode = 0;
        if (player != null) {
            ScreenMode screenMode = player.getScreenMode();
            switch (screenMode) {
                case FullScreen:
                    mode = 1;
                    break;
                default:
                    break;
            }
            // Full screen takes precedence; floating is reported only when the player is in
            // neither mode.
            if (mode == 0 && VideoPlayerManager.getInstance().isFloating) {
                mode = 2;
            }
        }
        return mode;
    }

    /**
     * Screen on unlocks touch; screen off pauses a playing player and locks touch.
     */
    @Override
    public final void onEvent(Event event) {
        if (EventIds.SCREEN_STATE_CHANGED == event.id && (event.data instanceof Boolean)) {
            if (((Boolean) event.data).booleanValue()) {
                VideoPlayerView.setTouchLocked(false);
            } else {
                if (player != null && player.isPlaying()) {
                    player.pauseAndNotify();
                }
                VideoPlayerView.setTouchLocked(true);
            }
        }
    }

    /**
     * Pause and resume act only when the playing state differs, so repeated calls do nothing.
     */
    final void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    final void resumePlayer() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Releasing empties the shared listener lists in PlayerState, StateEventBus and
     * PlaylistManager, so listeners registered there by anyone are dropped. The Paused state is
     * posted even when no player exists.
     */
    private void releasePlayer() {
        if (this.player != null) {
            VideoPlayerView player = this.player;
            // Tear down the player only once
            if (!player.mDisabled) {
                if (player.mPlayer != null) {
                    player.mPlayer.destroy();
                }
                player.mPlayer = null;
                player.getUiHandler().removeCallbacks(player.mProgressRunnable);
                player.getUiHandler().removeCallbacks(player.mHideControlsRunnable);
                player.getUiHandler().removeCallbacks(player.mStopRunnable);
                player.mPlayerListener = null;
                PlayerState state = PlayerState.getInstance();
                state.playbackStateListeners.clear();
                state.seekListeners.clear();
                state.bufferListeners.clear();
                state.progressListeners.clear();
                StateEventBus registry = StateEventBus.getInstance();
                if (registry.listeners != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) registry.listeners.entrySet()) {
                        ((List) entry.getValue()).clear();
                    }
                    registry.listeners.clear();
                }
                PlaylistManager.getInstance().listeners.clear();
                player.mOrientationListener.disable();
                player.mDisabled = true;
                EventCenter.getInstance().unregister(player, EventIds.PLAYER_EVENT);
                player.mStarted = false;
            }
            // The field is cleared even when the player had been disabled before.
            this.player = null;
        }
        EventCenter.getInstance().post(Event.obtainWithData(EventIds.PLAY_STATE_CHANGED, BottomState.Paused));
    }

    /**
     * The play address of the full screen video could not be had: the network tip shows and full
     * screen is left.
     */
    final void handleFullScreenPlayError() {
        ToastManager.getInstance().showToast(ThemeManager.getInstance().theme.getString(R.string.video_error_tips_net_check), 1);
        exitFullScreenIfNeeded();
    }

    /**
     * Only a player in FullScreen mode causes a deferred exit.
     */
    final void exitFullScreenIfNeeded() {
        if (player != null) {
            ScreenMode mode = player.getScreenMode();
            if (ScreenMode.FullScreen == mode) {
                requestExitFullScreen(true);
            }
        }
    }

    /**
     * Copies the play bundle into a new videoInfo and into PlayerState; a null bundle changes
     * nothing. Several PlayerState fields take keys with other names, for example hasNext from
     * "showShare" and canPlay from "adVideo".
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            PlayerState.getInstance().hasNext = bundle.getBoolean("showShare");
            PlayerState.getInstance().startTime = bundle.getString("pageFrom");
            PlayerState.getInstance().endTime = bundle.getString("videoType");
            PlayerState.getInstance().zoom = bundle.getInt("playOp");
            videoInfo = new PlaybackStats();
            videoInfo.stats.mCurrentPosition = bundle.getInt("pos");
            videoInfo.playerId = bundle.getString("channelTag", "");
            videoInfo.hasError = bundle.getBoolean("isFromWemedia");
            videoInfo.articleSource = bundle.getString("articleSource", "");
            videoInfo.videoId = bundle.getString("videoId", "");
            videoInfo.flags.needHide = bundle.getBoolean("isNeedHide", false);
            videoInfo.autoPlayPreview = bundle.getBoolean("autoPlayPreview", false);
            // Source info is replaced only when the bundle holds a VideoSource; otherwise the
            // previous PlayerState value remains.
            if (bundle.containsKey("videoEntrance")) {
                Object videoEntrance = bundle.getSerializable("videoEntrance");
                if (videoEntrance instanceof VideoSource) {
                    VideoSource videoSource = (VideoSource) videoEntrance;
                    PlayerState.getInstance().sourceInfo = videoSource;
                    videoInfo.config = videoSource;
                    videoInfo.config = videoSource;
                }
            }

            String data = bundle.getString("pageUrl");
            String string = bundle.getString("videoUri");
            String title = bundle.getString("title");

            videoInfo.pageUrl = data;
            videoInfo.title = title;
            PlayerState.getInstance().pageUrl = data;
            PlayerState.getInstance().audioTrack = title;
            videoInfo.addUrl(string);
            PlayerState.getInstance().videoUri = string;

            videoInfo.flags.needShowTitle = bundle.getBoolean("isNeedShowTitle", false);
            videoInfo.flags.needVideoList = bundle.getBoolean("isNeedVideoList", false);

            // live follows "isNeedShowTitle", videoUrl takes "weMediaArticleId" and fileSize takes
            // "channelId".
            PlayerState.getInstance().live = videoInfo.flags.needShowTitle;
            videoInfo.autoPlay = bundle.getBoolean("adVideo");
            PlayerState.getInstance().canPlay = videoInfo.autoPlay;
            videoInfo.sourceId = bundle.getString("weMediaArticleId");
            PlayerState.getInstance().videoUrl = videoInfo.sourceId;
            videoInfo.articleId = bundle.getString("articleId");
            PlayerState.getInstance().articleId = videoInfo.articleId;
            videoInfo.hasError = bundle.getBoolean("isFromWemedia");
            videoInfo.channelId = bundle.getLong("channelId");
            PlayerState.getInstance().fileSize = videoInfo.channelId;
            // The page flags are cleared on every call; the article id is mapped to its stat id
            // only when getPageIndex returns more than 0, while referer always gets the stat id.
            int refCount = CacheHolder.pageIndexCache.getPageIndex(videoInfo.articleId);
            String statId = videoInfo.getStatId();
            CacheHolder.pageIndexCache.pageFlags.clear();
            if (refCount > 0) {
                PageIndexCache videoCache = CacheHolder.pageIndexCache;
                String referer = videoInfo.articleId;
                videoCache.pageFlags.put(referer, statId);
            }
            videoInfo.referer = statId;
        }
    }
}
