/*
 * Hosts a video player's surface with a control overlay and routes every user action and playback
 * event through handleEvent. handleEvent reschedules auto-hiding of the controls, updates the
 * shared PlayerState singleton on seek, lock, prepare and capture events, and passes any event it
 * did not consume to the state binder. It then forwards the ids on a fixed list to the outer
 * EventHandler and re-enters itself with event 10042 carrying a status code. handleAction mostly
 * turns action ids into event ids. Progress polling and control hiding run as runnables on a
 * MessageHandler bound to the main looper, and mDisabled blocks both entry points.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.apollo.widget.MediaController;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.assistant.Params;
import com.uc.base.util.device.DeviceUtil;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageHandler;
import com.uc.framework.MessageIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.constant.MediaFlags;
import com.uc.infoflow.yunos.business.media.mediaplayer.ApolloVideoPlayer;
import com.uc.infoflow.yunos.business.media.mediaplayer.CompletionListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.DestroyListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.ErrorListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.InfoListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlayStateListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.PositionListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.EmptyCallback;
import com.uc.infoflow.yunos.business.media.mediaplayer.SizeChangeListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayer;
import com.uc.infoflow.yunos.business.media.mediaplayer.VideoPlayerListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.Toggleable;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.AutoPlayAction;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.AutoPlayCallback;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.AutoPlayState;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.PlaylistManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.HoverMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.LockMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.PanelState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.ScreenMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.state.StateBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.StateEventBus;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackStats;
import com.uc.infoflow.yunos.business.media.model.PlayerKernel;
import com.uc.infoflow.yunos.business.media.stats.MediaStatHelper;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VideoPlayerView extends FrameLayout implements EventHandler, EventListener, ActionHandler {
    /**
     * Stored in mTipState whenever more than 3000 ms remain in mini screen, so the tip can be sent
     * again later.
     */
    private static final int DISMISS_TIME = 999;
    /**
     * Status code sent with event 10042 for event 10005 when the incoming seek flag is set, in
     * place of the normal 4 or 5.
     */
    private static final int TIP_NONE = 9;
    /**
     * Marks that the mini-screen tip has already been dispatched for the current run below 3000 ms
     * remaining.
     */
    private static final int TIP_THREE = 3;

    /**
     * Set to true by start and to false by pause, in both cases only when a player exists.
     */
    public boolean mStarted;

    /**
     * Once true, handleAction and handleEvent return false at once; only disable sets it, and
     * nothing in this class clears it.
     */
    public boolean mDisabled = false;

    /**
     * Static, so the value is shared by every instance and changed only through
     * setOrientationLocked.
     */
    static boolean sOrientationLocked = false;

    /**
     * Static like sOrientationLocked and written only through setTouchLocked.
     */
    static boolean sTouchLocked = false;
    
    int mCurrentPosition = 0;
    
    int mDuration = 0;
    
    int mLastPosition = -1;
    
    private Context mContext = null;
    /** delegate EventHandler */
    EventHandler mEventHandler = null;
    
    /** listener of video player */
    public VideoPlayerListener mPlayerListener = null;
    
    /** Video player instance */
    public VideoPlayer mPlayer = null;
    
    /** container view group */
    public PlayerContainer mController = null;
    
    /**
     * Resolves the current value of each state enum class and receives every event that
     * handleEvent did not mark as consumed.
     */
    EventBinder mStateManager = null;

    /**
     * Passed along with each autoplay action that scheduleProgressUpdate sends to PlaylistManager.
     */
    private AutoPlayCallback mPlayStateListener = null;

    /**
     * When non-null and active, paused-state events count as consumed, and an external pause event
     * pauses playback.
     */
    public Toggleable mStatusHelper = null;
    
    /**
     * Root of the PlayerContainer; used both as the player's MediaController and as the touch
     * target.
     */
    private View mControllerView = null;
    
    /**
     * Created lazily by getMessageHandler; read it through that method, not directly.
     */
    public MessageHandler mHandler = null;
    
    boolean mPrepared = false;

    int mPendingSeek = -1;
    
    float mTouchStartX = 0.0F;
    float mTouchStartY = 0.0F;
    
    /**
     * Posted 2000 ms ahead by scheduleHideControls, or run at once on event 10006 when nothing is
     * playing.
     */
    public Runnable mHideControlsRunnable;
    /**
     * Posted 250 ms ahead on each scheduleProgressUpdate call and removed by cancelProgressUpdate.
     */
    public Runnable mProgressRunnable;
    
    /**
     * Raw list of boxed event ids; contains in handleEvent autoboxes the int id, so equal values
     * match.
     */
    private List mForwardedEvents;

    public OrientationEventListener mOrientationListener = null;
    
    GestureDetector mGestureDetector = null;
    
    boolean mLoading;
    public Runnable mStopRunnable = new DelayedOrientationTask(this);

    /**
     * shares the captured frame together with the link of the current playlist item
     */
    static void shareCapturedFrame(VideoPlayerView view, Bitmap bitmap) {
        // Only a valid playlist index is used, so an out-of-range or negative index leaves the
        // method without sharing anything.
        int index = PlaylistManager.getInstance().currentIndex;
        if (index >= 0 && index < PlaylistManager.getInstance().getCount()) {
            PlaybackStats info = PlaylistManager.getInstance().getItem(index);
            if (info != null) {
                String url = info.url;
                String title = info.title;
                // The share text is the themed template with its link placeholder replaced by the
                // item's url.
                String text = ThemeManager.getInstance().theme.getString(R.string.share_optimize_copy_right)
                        .replace("#link_text#", url);
                ShareIntentBuilder builder = ShareIntentBuilder.create();
                builder.content = text;
                builder.mimeType = "text/plain";
                builder.url = url;
                builder.title = title;
                builder.sourceType = 1;
                builder.pageType = 3;
                builder.shareType = 3;
                String imagePath = SystemUtil.saveBitmap(bitmap);
                if (imagePath != null) {
                    builder.imagePath = imagePath;
                    builder.mimeType = "image/*";
                }
                Message message = Message.obtain();
                message.what = MessageIds.MSG_SHARE;
                message.obj = builder.build();
                Params params = Params.obtain().put(ActionIds.ARG, message);
                // Event 10041 is on the forward list, so the wrapped share message reaches the
                // outer handler; the params are recycled only after this synchronous call returns.
                view.handleEvent(10041, params, null);
                params.recycle();
            }
        }
    }

    /**
     * Always returns true; the flag it sets disables this view for good.
     */
    static boolean disable(VideoPlayerView view) {
        view.mDisabled = true;
        return true;
    }

    /**
     * maps a player error code to a readable tip
     */
    static String getErrorTip(int errorCode) {
        int resId;
        // The range is checked before the switch, so any code from -5999 to -5000, for example
        // -5003, gets the network-check tip regardless of the cases below.
        if (errorCode >= -5999 && errorCode <= -5000) {
            resId = R.string.video_error_tips_net_check;
        } else {
            switch (errorCode) {
                case -1481985528:
                case -1414549496:
                case -1414092869:
                case -1397118274:
                case -1330794744:
                case -1313558101:
                case -1296385272:
                case -1279870712:
                case -1179861752:
                case -1163346256:
                case -1129203192:
                case -1128613112:
                case -733130664:
                case -558323010:
                case -542398533:
                case -541545794:
                case -12:
                case -11:
                case -1:
                    resId = R.string.video_error_tips_play;
                    break;
                case -1094995529:
                case -541478725:
                case -5:
                    resId = R.string.video_error_tips_read;
                    break;
                case -1004:
                    resId = R.string.video_error_tips_net;
                    break;
                case -104:
                case -2:
                // A code of 0 gets the unknown tip, not the play tip.
                case 0:
                    resId = R.string.video_error_tips_unknown;
                    break;
                case -16:
                case -15:
                case -14:
                case -13:
                    resId = R.string.video_error_tips_format;
                    break;
                // Codes not listed get the same play-error tip as the listed play cases.
                default:
                    resId = R.string.video_error_tips_play;
                    break;
            }
        }
        return ThemeManager.getInstance().theme.getString(resId);
    }

    public VideoPlayerView(Context context,EventHandler handler){
        super(context);
        
        mContext = context;
        mEventHandler = handler;
        
        /** init state machine instance*/
        Map map = new HashMap();
        // Initial state for the binder: hover off, bottom in prepare, mini screen, unlocked and no
        // panel.
        map.put(HoverMode.class, HoverMode.HoverOff);
        map.put(BottomState.class, BottomState.Prepare);
        map.put(ScreenMode.class, ScreenMode.MiniScreen);
        map.put(LockMode.class, LockMode.UnLock);
        map.put(PanelState.class, PanelState.None);
        mStateManager = new StateBinder(this, map);
        // The bus holds a single state machine, so building another view replaces this one's
        // binder on the bus.
        StateEventBus.getInstance().stateMachine = mStateManager;
        map.clear();
        mPlayerListener = new PlayerEventHandler(this);
        
        /** ready the player instance */
        VideoPlayer player = null;
        // The kernel is fixed, so the APOLLO branch is the one taken and creates the player.
        PlayerKernel kernel = PlayerKernel.APOLLO;
        VideoPlayerListener listener = mPlayerListener;
        switch (kernel) {
            case APOLLO:
                player = new ApolloVideoPlayer(mContext);
                break;
            default:
                break;
        }
        // The same PlayerEventHandler object is registered under every listener interface, so one
        // object receives all player callbacks.
        if (player != null && listener != null) {
            player.setListener((CompletionListener) listener);
            player.setListener((DestroyListener) listener);
            player.setListener((InfoListener) listener);
            player.setListener((PlayStateListener) listener);
            player.setListener((SizeChangeListener) listener);
            player.setListener((PositionListener) listener);
            player.setListener((EmptyCallback) listener);
            player.setListener((ErrorListener) listener);
            player.setPlayerListener(listener);
        }
        mPlayer = player;
        new StringBuilder().append(mPlayer.getPlayerSettings());
        
        /** ready the container view */
        mController = new PlayerContainer(mContext, this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Only the player's own view is added as a child, centered and filling this frame; the
        // controller root is attached through setMediaController.
        addView(mPlayer.getPlayerView(), params);
        
        mControllerView = mController.root;
        mPlayer.setMediaController((MediaController)mControllerView);
        setBackgroundColor(Color.BLACK);
        
        mHideControlsRunnable = new PlaybackCheckTask(this);
        mProgressRunnable = new ProgressUpdateTask(this);
        
        /** init all events to forward */
        mForwardedEvents = new ArrayList();
        // Events on this list reach mEventHandler after local and binder handling; events not on
        // it, such as 10042, stay inside this view.
        mForwardedEvents.add(10009);
        mForwardedEvents.add(10013);
        mForwardedEvents.add(10011);
        mForwardedEvents.add(10012);
        mForwardedEvents.add(10017);
        mForwardedEvents.add(10018);
        mForwardedEvents.add(10001);
        mForwardedEvents.add(10006);
        mForwardedEvents.add(10026);
        mForwardedEvents.add(10021);
        mForwardedEvents.add(10027);
        mForwardedEvents.add(10030);
        mForwardedEvents.add(10035);
        mForwardedEvents.add(10036);
        mForwardedEvents.add(10039);
        mForwardedEvents.add(10041);
        mForwardedEvents.add(10042);
        mForwardedEvents.add(10045);
        mForwardedEvents.add(10046);
        mForwardedEvents.add(10048);
        mForwardedEvents.add(10049);
        mForwardedEvents.add(10054);
        mForwardedEvents.add(10056);
        mForwardedEvents.add(10057);
        mForwardedEvents.add(10059);
        mForwardedEvents.add(10058);
        mForwardedEvents.add(10060);
        mForwardedEvents.add(10061);
        mForwardedEvents.add(10062);
        
        StateChangeForwarder stateForwarder = new StateChangeForwarder(this);
        // ScreenMode changes published on the bus are delivered to this view's
        // StateChangeForwarder.
        StateEventBus.getInstance().addListener(ScreenMode.class, stateForwarder);

        // Registers event 10032 with the lock, panel and screen states, and 10023 with the panel
        // and screen states, in the binder.
        mStateManager.register(10032, LockMode.class, PanelState.class, ScreenMode.class);
        mStateManager.register(10023, PanelState.class, ScreenMode.class);
        
        mPlayStateListener = new ControlStateListener(this);
        mOrientationListener = new ScreenOrientationListener(this, getContext());
        mGestureDetector = new GestureDetector(mContext, new PlayerGestureListener(this));
        // All touches on the overlay go to PlayerTouchListener; the gesture detector is only
        // created here.
        mControllerView.setOnTouchListener(new PlayerTouchListener(this));
        // Subscribes to the external pause event, which onEvent handles.
        EventCenter.getInstance().register(this, MediaFlags.EVENT_PAUSE_VIDEO);
    }
    
    /**
     * reset current playing status
     */
    public final void reset(){
        // Every field of the shared PlayerState is set before any notify call, so listeners never
        // see a mix of old and new values; a duration of -1 means unknown.
        PlayerState state = PlayerState.getInstance();
        state.lastRefreshTime = 0L;
        state.prepared = false;
        state.buffering = false;
        state.mPercent = 0;
        state.infoExtra = 0;
        state.mDuration = -1;
        state.currentPosition = 0;
        state.locked = false;
        state.controllable = true;
        state.paused = true;
        state.mVideoWidth = 0;
        state.mVideoHeight = 0;
        state.notifySeekAbility();
        state.notifyPlaybackState();
        state.notifyProgress(false);
        
        // After the state reset, autoplay goes idle, the controller receives event 10052 and
        // action 13, and 10056 goes through this view so it is also forwarded.
        PlaylistManager.getInstance().state = AutoPlayState.STATE_IDLE;
        mController.handleEvent(10052, null, null);
        mController.handleAction(13, null, null);
        this.handleEvent(10056, null, null);
    }
    
    public static boolean isVideoReady(){
        return PlayerState.getInstance().prepared;
    }
    
    public final ScreenMode getScreenMode(){
        return (ScreenMode)this.mStateManager.resolve(ScreenMode.class);
    }
    
    @Override
    public final boolean handleAction(int action, Params params, Params back){
        // Returns true only for a handled action id. Most ids become events; for example action 4
        // raises 10017, which reschedules control hiding and is forwarded.
        if(mDisabled){
            return false;
        }
        switch(action){
            case 1: {
                start();
                break;
            }
            case 2: {
                // Action 2 pauses first and then raises 10060, so handlers of that event see a
                // paused player.
                pause();
                this.handleEvent(10060, null, null);
                break;
            }
            case 4: {
                this.handleEvent(10017, null, null);
                break;
            }
            case 5: {
                this.handleEvent(10018, null, null);
                break;
            }
            case 6: {
                this.handleEvent(10024, null, null);
                break;
            }
            case 7: {
                this.handleEvent(10025, null, null);
                break;
            }
            case 8: {
                this.handleEvent(10035, params, back);
                break;
            }
            case 10:
            case 12: {
                // Actions 10 and 12 go straight to the controller with their params unchanged.
                mController.handleAction(action, params, back);
                break;
            }
            case 11: {
                this.handleEvent(10047, params, back);
                break;
            }
            case 15: {
                this.handleEvent(10058, null, null);
                break;
            }
            case 16: {
                this.handleEvent(10059, null, null);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }
    
    public final void start(){
        if(mPlayer != null){
            mPlayer.start();
            // The orientation listener is enabled on each start and is not disabled by pause.
            mOrientationListener.enable();
            mStarted = true;
        }
    }
    
    public final void pause(){
        if(mPlayer != null){
            mPlayer.pause();
            mStarted = false;
        }
    }
    
    public final void seekTo(int pos){
        if(mPlayer != null){
            mPlayer.seekTo(pos);
            MediaStatHelper.clampPlayCount(2);
        }
    }
    
    public final boolean isPlaying(){
        return mPlayer != null && mPlayer.isPlaying();
    }
    
    public final boolean canSeekForward(){
        return mPlayer != null && mPlayer.canSeekForward();
    }
    
    public final void setVideoURI(Uri uri, Map params){
        if(mPlayer != null){
            // The shared state is reset before the new URI is set, so stale duration and position
            // are gone by the time the new source reports back; with no player nothing happens.
            this.reset();
            mPlayer.setVideoURI(uri, params);
        }
    }
    
    @Override
    public final boolean handleEvent(int eventId, Params param1, Params param2) {
    	// The first switch only manages the hide timer: each listed event pushes control hiding
    	// 2000 ms further out.
    	if (mDisabled) {
    		return false;
    	}
        
        switch(eventId)
        {
            case 10001:
            case 10004:
            case 10005:
            case 10007:
            case 10009:
            case 10010:
            case 10017:
            case 10019:
            case 10020:
            case 10021:
            case 10026:
            case 10049:
            {
                this.scheduleHideControls();
                break;
            }
            case 10006: {
                // When paused, any pending hide is cancelled and the hide task runs at once
                // instead of waiting.
                if (!isPlaying()) {
                    this.getMessageHandler().removeCallbacks(mHideControlsRunnable);
                    mHideControlsRunnable.run();
                }
                else {
                    this.scheduleHideControls();
                }
                break;
            }
        }
        
        // A true value marks the event as consumed here, which keeps it from the state binder; it
        // is also what this method returns.
        boolean child_update = false;
        
        switch(eventId){
            case 10001:
            case 10006:
            case 10021:
            case 10026:
            case 10049:
            {
                // While paused with an active status helper, these events count as consumed.
                if((!isPlaying()) && mStatusHelper != null && mStatusHelper.isActive()){
                  child_update = true;
                }
                break;
            }
            case 10003:
            {
                // A missing flag defaults to true and a missing ratio to 0.0.
                boolean cont = (Boolean)Params.getValue(param1, ActionIds.KEY_SEEK_FORWARD, true);
                float progress = (Float)Params.getValue(param1, ActionIds.KEY_SEEK_PERCENT, 0.0F);
                new StringBuilder("progressChanged isSeekForward:[").append(cont).append("] ratio:[").append(progress).append("]");
                PlayerState.getInstance().controllable = cont;
                PlayerState ps = PlayerState.getInstance();
                // The position moves only while locked and with a known duration; for example a
                // ratio of 0.25 with a 120000 ms duration gives 30000 ms, and listeners are
                // notified.
                if(ps.locked && ps.mDuration > 0){
                    ps.currentPosition = (int)(progress * ps.mDuration);
                    ps.notifyProgress(true);
                }
                child_update = true;
                break;
            }
            case 10004:
            {
                // 10004 locks the progress; 10005 unlocks it and seeks to the position built up by
                // 10003 events in between.
                PlayerState.getInstance().setLocked(true);
                child_update = true;
                break;
            }
            case 10005:
            {
                PlayerState.getInstance().setLocked(false);
                this.seekTo(PlayerState.getInstance().currentPosition);
                child_update = true;
                break;
            }
            case 10009: {
                // Starts progress polling and clears the buffering flag.
                this.scheduleProgressUpdate();
                PlayerState.getInstance().setBuffering(false);
                break;
            }
            case 10010: {                
                this.cancelProgressUpdate();
                break;
            }
            case 10011: {
                this.cancelProgressUpdate();
                break;
            }
            case 10012: {
                // Without a player the duration becomes -1 and both seek abilities become false;
                // the state is then marked prepared and playing.
                PlayerState.getInstance().mDuration = mPlayer!=null?mPlayer.getDuration():-1;
                PlayerState.getInstance().mCanSeekBack = mPlayer!=null&&mPlayer.canSeekBackward();
                PlayerState.getInstance().mCanSeekForward = this.canSeekForward();
                PlayerState ps = PlayerState.getInstance();
                ps.prepared = true;
                ps.paused = false;
                ps.buffering = false;
                ps.notifySeekAbility();
                ps.notifyPlaybackState();
                child_update = true;
                break;
            }
            case 10022:{
               // Pauses through pauseAndNotify, which also raises 10030, before working out the
               // capture size.
               this.pauseAndNotify();
               Rect rect = new Rect();
               int videoWidth = PlayerState.getInstance().mVideoWidth;
               int videoHeight = PlayerState.getInstance().mVideoHeight;
               // The capture fits the screen while keeping the aspect ratio. For a 1280x720 video
               // on a 1080x1920 screen, xRatio is 0.84375 and yRatio is about 2.67, so the smaller
               // ratio gives 1080x607; when both ratios exceed 1, the native size is kept.
               if(videoWidth > 0 && videoHeight > 0){
                   float xRatio = ((float)DeviceUtil.screenWidth)/videoWidth;
                   float yRatio = ((float)DeviceUtil.screenHeight)/videoHeight;
                   if(xRatio>1 && yRatio>1){
                       rect.right = videoWidth;
                       rect.bottom = videoHeight;
                   }else{
                       float finalRatio = xRatio>yRatio?yRatio:xRatio;
                       rect.right = (int)(videoWidth * finalRatio);
                       rect.bottom = (int)(finalRatio * videoHeight);
                   }
               }else{
                  // With no known video size, the capture falls back to the screen dimensions,
                  // using height as width and width as height.
                  rect.right = DeviceUtil.screenHeight;
                  rect.bottom = DeviceUtil.screenWidth;
               }
                if (mPlayer != null) {
                    mPlayer
                            .captureFrame(rect, new FrameForwarder(
                                    this));
                }
                child_update = true;
               break;
            }
            case 10027: {
                pause();
                child_update = true;
                break;
            }
            case 10053:
            {
                // 10053 is a query whose answer, whether the screen mode is full screen, is
                // written into param2 under ARG.
                if(null != param2){
                    param2.put(ActionIds.ARG, getScreenMode() == ScreenMode.FullScreen);
                }
                child_update = true;
                break;
            }
            case 10058:
            case 10059:
                child_update = true;
                break;
        }
        
    	if (!child_update) {
    		child_update = this.mStateManager.handleEvent(eventId, param1, param2);
    	}
    	
    	// Forwarding happens whether or not the event was consumed, and the outer handler's result
    	// is ignored.
    	if(mForwardedEvents.contains(eventId)){
            this.mEventHandler.handleEvent(eventId, param1, param2);
        }
        // Status codes: 1 or 0 for playing or paused, 2, 3 and 6 for the listed events, and 4 or 5
        // for 10005 depending on the controllable flag last set by 10003.
        int state = -1;
        switch(eventId){
            case 10001:
            case 10006:
            case 10021:
            case 10026:
            case 10049:
            {
               state = isPlaying() ? 1 : 0;
               break;
            }
            case 10002: {
                state = 2;
                break;
            }
            case 10023:{
                state = 3;
                break;
            }
             case 10050: {
                    state = 6;
                    break;
                }
             case 10005:{
                 boolean seekFlag = false;
                if(null != param1){
                    seekFlag = (Boolean)param1.get(ActionIds.KEY_SEEK_FLAG);
                }
                
                if(PlayerState.getInstance().controllable){
                    state = seekFlag ? TIP_NONE : 4;
                }else{
                    state = seekFlag ? TIP_NONE : 5;
                }
                break;
             }
        }
        
        // The nested 10042 call finds no status case of its own, so its state stays -1 and the
        // recursion stops after one level.
        if(state >= 0){
            Params evp = Params.obtain().put(ActionIds.ARG, state);            
            this.handleEvent(10042, evp, param2);
            evp.recycle();
        }
        return child_update;
    }
    
    @Override
    public final void onEvent(Event msg){
        // Pauses only when the id matches, the player is playing, and the status helper exists and
        // is active.
        if(MediaFlags.EVENT_PAUSE_VIDEO == msg.id
                && this.isPlaying() && null != this.mStatusHelper && this.mStatusHelper.isActive()){
            pauseAndNotify();
        }
    }

    /**
     * Returns the same lazily created handler as getMessageHandler.
     */
    public final MessageHandler getUiHandler(){
        return getMessageHandler();
    }

    public final MessageHandler getMessageHandler(){
        // Created on first use and bound to the main looper, so posted runnables run on the UI
        // thread.
        if(null == mHandler){
            mHandler = new MessageHandler("MediaPlayer", Looper.getMainLooper());
        }
        return mHandler;
    }

    final void scheduleHideControls() {
        // Removing before posting keeps at most one pending hide, timed from the latest event.
        this.getMessageHandler().removeCallbacks(mHideControlsRunnable);
        this.getMessageHandler().postDelayed(mHideControlsRunnable, 2000L);
    }
    
    
    final void scheduleProgressUpdate() {
        // Each call re-arms polling 250 ms ahead, then reports position and duration as event
        // 10061.
        this.getMessageHandler().removeCallbacks(mProgressRunnable);
        this.getMessageHandler().postDelayed(mProgressRunnable, 250L);
        Params params = Params.obtain()
                .put(ActionIds.POSITION, PlayerState.getInstance().currentPosition)
                .put(ActionIds.DURATION, PlayerState.getInstance().mDuration);
        this.handleEvent(10061, params, null);
        params.recycle();
        int cur = PlayerState.getInstance().currentPosition;
        int remain = PlayerState.getInstance().mDuration - cur;
        // A negative remainder, such as a -1 duration before prepare, skips the autoplay and tip
        // logic.
        if(remain >= 0){
            // In full screen, with a 60000 ms duration: 55000 ms played leaves 5000 and sends
            // CONFIRM, 1500 left sends STOP, and 800 left sends DISMISS.
            if(mStateManager.resolve(ScreenMode.class) == ScreenMode.FullScreen){
                if(remain < 1000L){
                    PlaylistManager.getInstance().handleAction(AutoPlayAction.ACTION_DISMISS, mPlayStateListener);
                }else if(remain <= 2000L){
                    PlaylistManager.getInstance().handleAction(AutoPlayAction.ACTION_STOP, mPlayStateListener);
                }else if(remain <= 6000L){
                    PlaylistManager.getInstance().handleAction(AutoPlayAction.ACTION_CONFIRM, mPlayStateListener);
                }
            }else if(mStateManager.resolve(ScreenMode.class) == ScreenMode.MiniScreen){
                if(remain <= 3000L){
                   // The tip is dispatched once per run below 3000 ms; mTipState starts at 0, so
                   // the first crossing dispatches it, and going back above 3000 ms re-arms it.
                   if(mTipState != TIP_THREE){
                       mTipState = TIP_THREE;
                       if(3000L == 3000L ){
                           MessageDispatcher.getInstance().dispatch(MessageIds.MSG_TIP);
                       }
                   }
                }else{
                    mTipState = DISMISS_TIME;
                }
            }
        }
    }
    
    /**
     * Holds TIP_THREE after a dispatched tip, and DISMISS_TIME or its initial 0 otherwise.
     */
    private int mTipState;
    
    private void cancelProgressUpdate() {
        // Stops polling; a pending progress runnable is dropped.
        this.getMessageHandler().removeCallbacks(mProgressRunnable);
    }

    public static void setOrientationLocked(boolean orientationLocked){
        // Changes the static flag for every instance.
        sOrientationLocked = orientationLocked;
    }
    
    public static void setTouchLocked(boolean locked){
        sTouchLocked = locked;
    }

    public final void pauseAndNotify(){
        // Pauses first, then raises 10030, which is forwarded to the outer handler.
        this.pause();
        this.handleEvent(10030, null, null);
    }
    
}
