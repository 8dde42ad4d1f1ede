/*
 * Base for a feed card holding a video, which sends actions 108 or 109 through handleEvent
 * depending on how much of its video content layer lies inside the parent. onEvent acts only when
 * immersive mode is off and the card's videoId equals the player's current video id. It measures
 * the layer's top and bottom in the parent's coordinates and compares them with the parent height.
 * pendingAutoPlay links the cases: event 2 sets it in play mode 1 when the playing video leaves
 * view, event 1 turns auto-play back on once the video is wholly in view again, and event 4 clears
 * it.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.view.View;

import com.uc.framework.event.EventListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public abstract class AutoPlayVisibilityView extends BaseCard implements EventListener {

    /**
     * Compared with the player's current video id in events 1 and 2, so it must be set before
     * those events arrive.
     */
    public String videoId;
    public long lastPosition;
    /**
     * Set by event 2 in play mode 1 and cleared by event 4, or by event 1 when it turns auto-play
     * back on.
     */
    public boolean pendingAutoPlay;
    /** The bound item's channel, for the card's click listeners. */
    public long channelId;
    /** Whether the bound item's show was reported; cleared on each bind. */
    public boolean statReported;
    /**
     * Whether the card uses the default row layout; a card that lays out its own content sets it
     * false while it builds its views (before this class's field initialisers would run).
     */
    public boolean useDefaultLayout;

    /**
     * Shared task that switches auto-play off when run.
     */
    static Runnable sAutoPlayTask = new AutoPlayRunnable();

    public AutoPlayVisibilityView(Context context) {
        super(context);
    }

    /**
     * onEvent reads the content layer bounds and playing state from this view; only event 2 checks
     * it for null.
     */
    public abstract VideoCardView getVideoView();

    @Override
    public boolean onEvent(int eventType, EventBundle data, EventBundle callback) {
        boolean result;
        switch (eventType) {
            case 1:
                // Only action 0 of event 1 is acted on; any other action still counts as handled.
                if (((Integer) data.get(EventKeys.actionKey)).intValue() == 0) {
                    ControllerHolder.getInstance();
                    if (!VideoImmerseHandler.isImmerseEnabled()) {
                        String currentVideoId = VideoPlayerManager.getInstance().currentVideoId;
                        if (videoId.equals(currentVideoId)) {
                            View parentView = (View) getParent();
                            // Without a parent, the card is detached: if its video still plays,
                            // action 108 is sent with the video view's id.
                            if (parentView == null) {
                                if (getVideoView().isPlaying()) {
                                    EventBundle eventBundle = EventBundle.obtain();
                                    eventBundle.put(EventKeys.viewIdKey, getVideoView().getId());
                                    handleEvent(108, eventBundle, null);
                                    eventBundle.recycle();
                                }
                            } else {
                                // Edges are the card's top plus the content layer's own top and
                                // bottom. Example: card top -100 and layer 20 to 220 give -80 and
                                // 120; with parentHeight 800 the bottom lies inside the parent, so
                                // 109 is sent.
                                int top = getTop() + getVideoView().contentLayer.getTop();
                                int bottom = getTop() + getVideoView().contentLayer.getBottom();
                                int parentHeight = parentView.getHeight();
                                // Fires when either edge lies strictly inside the parent. A layer
                                // taller than the parent, with both edges outside it, does not
                                // fire.
                                if ((top > 0 && top < parentHeight) || (bottom > 0 && bottom < parentHeight)) {
                                    handleEvent(109, null, null);
                                }
                            }

                            // Auto-play comes back only when the layer lies wholly in the parent:
                            // top may touch either edge, but bottom must be strictly inside. With
                            // no parent the height counts as 0, so no bottom can pass.
                            if (getVideoView().isPlaying() && pendingAutoPlay) {
                                int top = getTop() + getVideoView().contentLayer.getTop();
                                int bottom = getTop() + getVideoView().contentLayer.getBottom();
                                int parentHeight;
                                if (parentView == null) {
                                    parentHeight = 0;
                                } else {
                                    parentHeight = parentView.getHeight();
                                }
                                if (top >= 0 && top <= parentHeight && bottom > 0 && bottom < parentHeight) {
                                    AutoPlayVisibilityView.setAutoPlayEnabled(true);
                                    pendingAutoPlay = false;
                                }
                            }
                        }
                    }
                    result = true;
                } else {
                    result = true;
                }
                break;
            case 2:
                ControllerHolder.getInstance();
                if (!VideoImmerseHandler.isImmerseEnabled()) {
                    View parentView = (View) getParent();
                    // Unlike event 1, a detached card or a missing video view ends here with
                    // nothing sent.
                    if (parentView == null || getVideoView() == null) {
                        result = true;
                    } else {
                        String currentVideoId = VideoPlayerManager.getInstance().currentVideoId;
                        if (videoId.equals(currentVideoId)) {
                            int top = getTop() + getVideoView().contentLayer.getTop();
                            int bottom = getTop() + getVideoView().contentLayer.getBottom();
                            // Four fifths of the layer height in integer math; for example, a 250
                            // px layer gives 200.
                            int threshold = (getVideoView().contentLayer.getBottom() - getVideoView().contentLayer.getTop()) * 4 / 5;
                            int parentHeight = parentView.getHeight();
                            if (!getVideoView().isPlaying()) {
                                // Fires 109 only when the layer straddles the parent's top edge
                                // (top < 0 < bottom) or its bottom edge (top < parentHeight <
                                // bottom). A layer fully inside or fully outside sends nothing.
                                if ((top >= 0 || bottom <= 0) && (top >= parentHeight || bottom <= parentHeight)) {
                                    result = true;
                                } else {
                                    handleEvent(109, null, null);
                                    result = true;
                                }
                            } else {
                                // Fires once fewer than threshold pixels stay visible. Example:
                                // layer 250, threshold 200, parentHeight 800: top 601 gives 801 >
                                // 800 and fires, and bottom 199 gives -1 < 0 and fires at the top
                                // edge.
                                if (top + threshold > parentHeight || bottom - threshold < 0) {
                                    // In play mode 1 the card is marked before 108 is sent, so a
                                    // later event 1 can turn auto-play back on.
                                    if (VideoPlayerManager.getInstance().getPlayMode() == 1) {
                                        pendingAutoPlay = true;
                                    }
                                    handleEvent(108, null, null);
                                }
                                result = true;
                            }
                        } else {
                            result = true;
                        }
                    }
                } else {
                    result = true;
                }
                break;
            case 4:
                pendingAutoPlay = false;
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Used by event 1 and by AutoPlayRunnable; maps the flag onto the player manager's enable or
     * disable call.
     */
    static void setAutoPlayEnabled(boolean enabled) {
        if (enabled) {
            VideoPlayerManager.getInstance().enableAutoPlay();
        } else {
            VideoPlayerManager.getInstance().disableAutoPlay();
        }
    }
}
