/*
 * Wraps one MediaView made in the constructor. Control calls go straight to the view's controller,
 * and this object registers as the view's listener, so the SDK's on* callbacks come back here and
 * fan out to the matching listener lists. Two flags follow the playback. mPrepared is set only by
 * onPrepared and cleared by a new URI, stop, error or release, and it gates seeking. mUploaded
 * keeps the statistic upload to at most once per URI. captureFrame works apart from the
 * controller: it reads the frame from the saved URI on a worker thread.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.uc.apollo.Statistic;
import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.MediaPlayerListener;
import com.uc.apollo.media.widget.MediaView;
import com.uc.apollo.widget.MediaController;
import com.uc.infoflow.yunos.business.media.model.PlayerKernel;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VideoPlayer on the media player SDK's MediaView: hands each call to its controller and tells the
 * listeners added here of what the controller reports. Prepared and each change of the video's
 * size reach the size listeners with that size, buffering the position listeners with its percent.
 */
public final class ApolloVideoPlayer implements VideoPlayer, MediaPlayerListener {
    private final Context mContext;
    private final MediaView mMediaView;
    private final MediaPlayerController mController;
    /**
     * Each list holds distinct, non-null listeners (see add); the lists are raw, so dispatch casts
     * each entry back to its listener type.
     */
    private final List mCompletionListeners = new ArrayList();
    private final List mDestroyListeners = new ArrayList();
    private final List mErrorListeners = new ArrayList();
    private final List mInfoListeners = new ArrayList();
    private final List mPlayStateListeners = new ArrayList();
    private final List mPositionListeners = new ArrayList();
    private final List mSizeChangeListeners = new ArrayList();
    private final List mCallbacks = new ArrayList();
    private final Map mOptions = new HashMap();
    private Statistic.IVideoViewStatistic mStatistic;
    /**
     * Read only by captureFrame and the statistic; the controller is given the source separately
     * in setVideoURI.
     */
    private Uri mUri;
    private boolean mPrepared;
    private boolean mUploaded;

    public ApolloVideoPlayer(Context context) {
        mContext = context;
        mMediaView = new MediaView(context);
        mController = mMediaView.getController();
        // The on* methods below are the callbacks of this registration.
        mMediaView.addListener(this);
    }

    private static void add(List list, Object listener) {
        // Null and an already-added listener (by equals) are ignored, so adding the same listener
        // twice still gives one call per event.
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public final void addCallback(EmptyCallback callback) {
        add(mCallbacks, callback);
    }

    @Override
    public final void addCompletionListener(CompletionListener listener) {
        add(mCompletionListeners, listener);
    }

    @Override
    public final void addDestroyListener(DestroyListener listener) {
        add(mDestroyListeners, listener);
    }

    @Override
    public final void addErrorListener(ErrorListener listener) {
        add(mErrorListeners, listener);
    }

    @Override
    public final void addInfoListener(InfoListener listener) {
        add(mInfoListeners, listener);
    }

    @Override
    public final void addPlayStateListener(PlayStateListener listener) {
        add(mPlayStateListeners, listener);
    }

    @Override
    public final void addPositionListener(PositionListener listener) {
        add(mPositionListeners, listener);
    }

    @Override
    public final void addSizeChangeListener(SizeChangeListener listener) {
        add(mSizeChangeListeners, listener);
    }

    /**
     * Reads the frame at the current position from the video's source, scaled to fit rect, and
     * hands it to the callback on the main thread (a null bitmap when it can't be read).
     */
    @Override
    public final void captureFrame(final Rect rect, final FrameCaptureCallback callback) {
        if (callback == null) {
            return;
        }
        // The URI and the position are taken now, on the caller's thread, so a setVideoURI or seek
        // while the worker runs doesn't change which frame is read.
        final Uri uri = mUri;
        // The controller reports milliseconds and the retriever takes microseconds: at 2500 ms
        // this asks for 2,500,000. The one-argument getFrameAtTime returns a sync frame near that
        // time, not always the exact frame.
        final long timeUs = getCurrentPosition() * 1000L;
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called captureFrame.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = null;
                // With no URI set yet, the callback still comes, with a null bitmap.
                if (uri != null) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(mContext, uri);
                        frame = retriever.getFrameAtTime(timeUs);
                        // A rect with zero or negative width or height leaves the frame at its
                        // source size instead of scaling it.
                        if (frame != null && rect.width() > 0 && rect.height() > 0) {
                            frame = Bitmap.createScaledBitmap(frame, rect.width(), rect.height(), true);
                        }
                    } catch (RuntimeException e) {
                        frame = null;
                    } finally {
                        try {
                            // Runs in finally so the retriever is freed on every path; an error
                            // from release itself is swallowed.
                            retriever.release();
                        } catch (Exception e) {
                            // nothing more to free
                        }
                    }
                }
                final Bitmap bitmap = frame;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The second argument is a new copy of rect, so the receiver can change
                        // one without touching the other.
                        callback.onFrameCaptured(rect, new Rect(rect), bitmap);
                    }
                });
            }
        }, "FrameCapture").start();
    }

    @Override
    public final boolean canSeekBackward() {
        // Seeking is offered only between onPrepared and the next reset of the flag, and only
        // while the reported duration is positive; both directions use the same test.
        return mPrepared && mController.getDuration() > 0;
    }

    @Override
    public final boolean canSeekForward() {
        return mPrepared && mController.getDuration() > 0;
    }

    @Override
    public final void destroy() {
        // The destroy listeners are not called here; they run from onRelease, the SDK's release
        // callback.
        mController.release();
    }

    @Override
    public final int getCurrentPosition() {
        return mController.getCurrentPosition();
    }

    @Override
    public final int getDuration() {
        return mController.getDuration();
    }

    @Override
    public final PlayerKernel getPlayerSettings() {
        return PlayerKernel.APOLLO;
    }

    @Override
    public final View getPlayerView() {
        return mMediaView;
    }

    @Override
    public final boolean isPlaying() {
        return mController.isPlaying();
    }

    @Override
    public final void pause() {
        mController.pause();
    }

    @Override
    public final void seekTo(int position) {
        mController.seekTo(position);
    }

    /**
     * The controls drive this player and show over its view: they are added beside it, in its
     * parent.
     */
    @Override
    public final void setMediaController(MediaController controller) {
        // The SDK controls are bound to the SDK's own controller, not to this wrapper; a null
        // controller is ignored.
        if (controller != null) {
            controller.setMediaPlayer(mController);
            controller.setAnchorView(mMediaView);
        }
    }

    @Override
    public final void setOption(String key, Map value) {
        mOptions.put(key, value);
    }

    @Override
    public final void setStatistic(Statistic.IVideoViewStatistic statistic) {
        mStatistic = statistic;
    }

    @Override
    public final void setVideoURI(Uri uri, Map headers) {
        // A new source starts unprepared and with its statistic unsent, so the figures of the next
        // playback can go out once more.
        mUri = uri;
        mPrepared = false;
        mUploaded = false;
        mController.setVideoURI(uri, headers);
    }

    @Override
    public final void start() {
        mController.start();
    }

    @Override
    public final void stop() {
        mPrepared = false;
        mController.stop();
    }

    /** Hands the figures of the playback that ends to the statistic once, if one is set. */
    private void uploadStatistic() {
        // Completion followed by release on the same URI sends once, at completion, with the
        // position as it was then. The flag goes up before the upload, so a second call cannot
        // send again.
        if (mStatistic != null && mUri != null && !mUploaded) {
            mUploaded = true;
            HashMap map = new HashMap();
            map.put("url", mUri.toString());
            // Duration and position are read from the controller at the moment of the call and
            // sent as strings.
            map.put("duration", String.valueOf(mController.getDuration()));
            map.put("position", String.valueOf(mController.getCurrentPosition()));
            mStatistic.upload(map);
        }
    }

    @Override
    public final void onSetDataSource(String url, String title, Uri uri, Map headers) {
    }

    @Override
    public final void onSetDataSource(FileDescriptor fd, long offset, long length) {
    }

    @Override
    public final void onPrepared(int duration, int width, int height) {
        mPrepared = true;
        // The duration given here is not used. Prepared reaches the size listeners as the same
        // call as a size change, so they need not handle it apart.
        for (Object l : mSizeChangeListeners.toArray()) {
            ((SizeChangeListener) l).onSizeChanged(width, height);
        }
    }

    @Override
    public final void onStart() {
        for (Object l : mPlayStateListeners.toArray()) {
            ((PlayStateListener) l).onStart();
        }
    }

    @Override
    public final void onPause() {
        for (Object l : mPlayStateListeners.toArray()) {
            ((PlayStateListener) l).onPause();
        }
    }

    @Override
    public final void onSeekComplete() {
    }

    @Override
    public final void onBufferingUpdate(int percent) {
        // What is passed to onPositionChanged is the SDK's buffering percent, not a playback time.
        for (Object l : mPositionListeners.toArray()) {
            ((PositionListener) l).onPositionChanged(percent);
        }
    }

    @Override
    public final void onCompletion() {
        // Sent before the completion listeners run, so the figures record the end of playback
        // before any listener seeks or restarts.
        uploadStatistic();
        for (Object l : mCompletionListeners.toArray()) {
            ((CompletionListener) l).onCompletion();
        }
    }

    @Override
    public final void onError(int what, int extra) {
        // After an error no seeking is offered until a new onPrepared.
        mPrepared = false;
        for (Object l : mErrorListeners.toArray()) {
            ((ErrorListener) l).onError(what, extra);
        }
    }

    @Override
    public final void onInfo(int what, int extra) {
        for (Object l : mInfoListeners.toArray()) {
            ((InfoListener) l).onInfo(what, extra);
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        for (Object l : mSizeChangeListeners.toArray()) {
            ((SizeChangeListener) l).onSizeChanged(width, height);
        }
    }

    @Override
    public final void onEnterFullScreen(boolean fullscreen) {
    }

    @Override
    public final void onMessage(int what, int arg1, Object arg2) {
    }

    @Override
    public final void onRelease() {
        mPrepared = false;
        // Sends the statistic only if completion has not already sent it for this URI, then the
        // destroy listeners run.
        uploadStatistic();
        for (Object l : mDestroyListeners.toArray()) {
            ((DestroyListener) l).onDestroy();
        }
    }
}
