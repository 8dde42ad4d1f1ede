/*
 * Drives the immersive video behaviour of a channel's feed list through the shared
 * VideoImmerseHandler from ControllerHolder and the VideoPlayerManager singleton. Scroll callbacks
 * pause and resume immersion and pass scroll events on to the list. handleEvent dispatches
 * numbered events that move the playing position, scroll to the next card, start or resume
 * playback and clear per-tab state. Each tab's last play position is kept in pendingPlays and
 * replayed by activate, which first wipes the shared handler with reset and then re-registers the
 * visible cards. playMode and pendingPosition carry intent from a scroll or position event to a
 * later event 43, which reads them and then resets them.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.system.state.AppState;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.perf.PerfMonitor;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.EventListener;
import com.uc.infoflow.yunos.business.media.CacheHolder;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.widget.card.SeparatorCard;
import com.uc.infoflow.yunos.channel.widget.video.ControllerHolder;
import com.uc.infoflow.yunos.channel.widget.video.ImmerseResumeRunnable;
import com.uc.infoflow.yunos.channel.widget.video.ItemInfo;
import com.uc.infoflow.yunos.channel.widget.video.PositionListener;
import com.uc.infoflow.yunos.channel.widget.video.SlideItemView;
import com.uc.infoflow.yunos.channel.widget.video.VideoCardView2;
import com.uc.infoflow.yunos.channel.widget.video.VideoImmerseHandler;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.model.item.PlaceholderItem;

import java.util.HashMap;

public abstract class AbsChannelVideoHandler {
    /**
     * Raw map from a boxed Long tab or channel id to an ItemInfo holding the last requested play
     * (offsetY, list position in offsetX, video name in label). There is one entry per id, and
     * each put overwrites the last one.
     */
    private HashMap pendingPlays = new HashMap();
    /**
     * Slide index of the SlideItemView that was playing when event 393 stopped playback, or -1
     * when there is none. A touch scroll clears it, and event 43 clears it after use.
     */
    private int pendingPosition;
    /**
     * Play intent for the next event 43. It is 3 by default, 2 after event 103 scrolled to a card
     * and 1 after event 406. Event 43 passes it to startVideoPage as the play state and resets it
     * to 3.
     */
    private int playMode = 3;
    /**
     * Last AbsListView scroll state: 0 is idle and 1 is touch scrolling. onListScrolled forwards
     * positions only while this is not 0.
     */
    private int scrollState;
    /**
     * Copied into the handler's enabled flag when activate first starts the shared handler.
     */
    private boolean autoPlay = false;
    /**
     * Receives event 495 describing the card that event 43 starts playing.
     */
    private ActionListener eventListener;

    public AbsChannelVideoHandler(boolean enabled, ActionListener listener) {
        this.eventListener = listener;
    }

    public abstract long getCurrentTabId();

    public abstract View getCurrentTabView();

    public abstract void refreshTabs();

    /**
     * Not final, so a subclass can return false to make the scroll callbacks, handleEvent, the
     * pending-play helpers and most of activate skip their work. Here it always returns true.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Remembers the new scroll state and updates the shared handler: a touch scroll cancels the
     * delayed resume, and going idle schedules it. It then reports the state to PerfMonitor and
     * forwards it to the list as event 19.
     */
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isEnabled()) {
            this.scrollState = scrollState;
            VideoImmerseHandler handler = ControllerHolder.getInstance();
            if (handler.mStarted) {
                // When a touch drag starts, immersion stays enabled only if the player reports
                // playback state 1, and any queued resume task is cancelled.
                if (scrollState == 1) {
                    handler.immerseEnabled = VideoPlayerManager.getInstance().getPlaybackState() == 1;
                    TaskScheduler.removeCallbacks(handler.pendingTask);
                } else if (scrollState == 0) {
                    // The resume runnable is created once and then reused, so the removeCallbacks
                    // call on a later drag cancels this same instance. It runs 400 ms after the
                    // list settles.
                    if (handler.pendingTask == null) {
                        handler.pendingTask = new ImmerseResumeRunnable(handler);
                    }
                    TaskScheduler.postDelayed(2, handler.pendingTask, 400L);
                    handler.immerseEnabled = true;
                    // Restore the dimming of the item that was hidden while scrolling
                    if (handler.hiddenPos >= 0 && handler.hiddenPos != handler.getCurrentVideoIndex()) {
                        // Only the registered SlideItemView whose slideIndex equals hiddenPos is
                        // changed. All three of its offsets are set to the handler's current
                        // progress.
                        for (int i = 0; i < handler.items.size(); i++) {
                            SlideItemView item = (SlideItemView) handler.items.get(i);
                            if (item != null && item.slideIndex == handler.hiddenPos) {
                                item.setTouchStartY(handler.progress);
                                item.setSlideDistance(handler.progress);
                                item.setTouchStartX(handler.progress);
                            }
                        }
                    }
                    // Cleared on every idle transition, so a hidden item is restored at most once.
                    handler.hiddenPos = -1;
                }
            }
            if (this.scrollState == 0) {
                PerfMonitor.onScrollIdle("");
            } else {
                PerfMonitor.onScrolling(view, "");
            }
            // The bundle is recycled right after the synchronous onEvent call, so the listener
            // must not keep it.
            if (view instanceof EventListener) {
                EventBundle bundle = EventBundle.obtain();
                bundle.put(EventKeys.SCROLL_STATE, Integer.valueOf(scrollState));
                ((EventListener) view).onEvent(19, bundle, null);
                bundle.recycle();
            }
            // A new drag abandons any playback that event 43 would otherwise resume for
            // pendingPosition.
            if (this.scrollState == 1) {
                this.pendingPosition = -1;
            }
        }
    }

    /**
     * Only while the list is moving, sends event 18 to the list with the first visible position
     * and the current video index. It may then switch the shared handler to state 3.
     */
    public final void onListScrolled(AbsListView view, int position) {
        if (isEnabled() && (view instanceof EventListener) && this.scrollState != 0) {
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.FIRST_VISIBLE_POS, Integer.valueOf(position));
            bundle.put(EventKeys.POSITION, Integer.valueOf(ControllerHolder.getInstance().getCurrentVideoIndex()));
            ((EventListener) view).onEvent(18, bundle, null);
            VideoImmerseHandler handler = ControllerHolder.getInstance();
            // State 3 is entered only when immersion has started and is enabled, the handler is in
            // neither state 1 nor state 2, and isAtStart is false.
            if (handler.mStarted && handler.immerseEnabled && handler.state != 2 && handler.state != 1
                    && !handler.isAtStart()) {
                handler.changeState(3);
            }
            bundle.recycle();
        }
    }

    /**
     * Returns whether the event was consumed; when disabled it returns false for every event.
     * handled starts as true, so a case that never sets it (such as 406 or 459) reports the event
     * as consumed.
     */
    public final boolean handleEvent(int eventType, EventBundle data) {
        boolean handled;
        if (!isEnabled()) {
            handled = false;
        } else {
            handled = true;
            switch (eventType) {
                // Tab switch: re-activates only when the old and new tab ids differ. It always
                // returns false so that other handlers also see the event.
                case 4:
                    if (data != null && ((Integer) data.get(EventKeys.OLD_TAB_ID)).intValue() != ((Integer) data.get(EventKeys.NEW_TAB_ID)).intValue()) {
                        activate();
                    }
                    handled = false;
                    break;
                // Reads and then resets playMode and pendingPosition. In the foreground with
                // immersion enabled, it either activates the handler or starts or resumes the card
                // tagged with the current video name. In the background it stops playback. The
                // event is never consumed.
                case 43:
                    if (isEnabled()) {
                        ControllerHolder.getInstance().setSuppressed(false);
                        int newPlayState = this.playMode;
                        boolean played = false;
                        if (AppState.sForeground) {
                            if (isEnabled() && ControllerHolder.getInstance().isImmerseEnabled()) {
                                // When immersion is enabled but not active, the handler is
                                // re-activated only if it was marked as showing.
                                if (!ControllerHolder.getInstance().isImmerseActive()) {
                                    if (ControllerHolder.getInstance().showing) {
                                        activate();
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(ControllerHolder.getInstance().getCurrentVideoName()) && ControllerHolder.getInstance().showing && (getCurrentTabView() instanceof ChannelContainer)) {
                                        // The card is found by its tag, which is the current video
                                        // name, inside the current tab's main list.
                                        View view = ((ChannelContainer) getCurrentTabView()).mainListView.findViewWithTag(ControllerHolder.getInstance().getCurrentVideoName());
                                        if (view instanceof VideoCardView2) {
                                            VideoCardView2 view2 = (VideoCardView2) view;
                                            // A card with no current item counts as stopped, so it
                                            // gets a new video page.
                                            boolean stopped = true;
                                            if (view2.getCurrentItem() != null) {
                                                stopped = !view2.getCurrentItem().isPlaying();
                                            }
                                            if (stopped) {
                                                ArticleItem card = view2.cardData;
                                                VideoPlayerManager.getInstance().currentArticle = card;
                                                VideoPlayerManager.getInstance().setPlayerViewCallback(view2.videoView);
                                                // The page index comes from CacheHolder, keyed by
                                                // the current video name. playMode is passed as the
                                                // play state, for example 2 after event 103 scrolled
                                                // here.
                                                VideoPlayerManager.startVideoPage(card, newPlayState, CacheHolder.pageIndexCache.getPageIndex(ControllerHolder.getInstance().getCurrentVideoName()), 0);
                                                VideoImmerseHandler handler = ControllerHolder.getInstance();
                                                if (handler.mStarted) {
                                                    // Marks a resume as pending and replays the
                                                    // handler's current video position, so the immersive
                                                    // overlay matches the card that just started.
                                                    handler.resumePending = true;
                                                    if (handler.currentVideo != null) {
                                                        handler.onPositionChange(handler.currentVideo.offsetY, handler.currentVideo.offsetX, handler.currentVideo.label, true);
                                                    }
                                                }
                                                int clickPosition = view2.selectedIndex;
                                                if (!(card == null || this.eventListener == null)) {
                                                    EventBundle bundle = EventBundle.obtain();
                                                    bundle.put(EventKeys.ARTICLE_ID, card.getId());
                                                    bundle.put(EventKeys.TITLE, card.getContentInfo().title);
                                                    bundle.put(EventKeys.VIDEO_NAME, card.getVideoName());
                                                    // Source type 0 is sent when the card's groupId is
                                                    // positive, and 6 otherwise.
                                                    bundle.put(EventKeys.SOURCE_TYPE, Integer.valueOf(card.groupId > 0 ? 0 : 6));
                                                    bundle.put(EventKeys.ARTICLE, card);
                                                    bundle.put(EventKeys.POSITION, Integer.valueOf(clickPosition));
                                                    bundle.put(EventKeys.VIDEO_POS, Integer.valueOf(clickPosition));
                                                    bundle.put(EventKeys.GROUP_ID, Long.valueOf(card.groupId));
                                                    this.eventListener.handleEvent(495, bundle, null);
                                                    bundle.recycle();
                                                }
                                                played = true;
                                            } else if (this.pendingPosition >= 0 && this.pendingPosition == ControllerHolder.getInstance().getCurrentVideoIndex()) {
                                                VideoPlayerManager.getInstance().requestPlay();
                                                played = true;
                                            }
                                        }
                                    }
                                    // The showing flag is cleared on both branches once immersion
                                    // is active.
                                    ControllerHolder.getInstance().setShowing(false);
                                }
                            }
                        } else {
                            // Outside the foreground nothing is started and playback is stopped.
                            VideoPlayerManager.getInstance().stopPlayback();
                        }
                        // If a scroll (mode 2) or event 406 (mode 1) asked for playback and
                        // nothing was started, the handler falls back to state 1.
                        if ((this.playMode == 1 || this.playMode == 2) && !played) {
                            ControllerHolder.getInstance().changeState(1);
                        }
                        this.pendingPosition = -1;
                        this.playMode = 3;
                    }
                    handled = false;
                    break;
                // Play request. It first tries to scroll to the requested card. If that scroll
                // does not happen, it records the click as the tab's pending play and animates the
                // handler from its last position.
                case 103:
                    if (data != null && ((Boolean) data.get(EventKeys.REQUEST_PLAY, Boolean.valueOf(false))).booleanValue()) {
                        VideoImmerseHandler handler = ControllerHolder.getInstance();
                        // When handler.enabled is true only state 2 blocks the scroll; when it is
                        // false, state 1 blocks it as well.
                        if (handler.mStarted && ControllerHolder.getInstance().isImmerseEnabled()
                                && (handler.enabled && handler.state != 2
                                        || !handler.enabled && handler.state != 2 && handler.state != 1)
                                && ((Integer) data.get(EventKeys.POSITION)).intValue() >= 0) {
                            // Playback is stopped while suppression is set around the call, and
                            // suppression is cleared right after.
                            ControllerHolder.getInstance().setSuppressed(true);
                            VideoPlayerManager.getInstance().stopPlayback();
                            ControllerHolder.getInstance().setSuppressed(false);
                            // A non-zero distance means a smooth scroll was posted or the target
                            // is the last item. The event is then consumed and mode 2 waits for
                            // event 43.
                            if (scrollToItem(((Integer) data.get(EventKeys.POSITION)).intValue()) != 0) {
                                this.playMode = 2;
                                handled = true;
                            } else {
                                handled = false;
                            }
                        } else {
                            handled = false;
                        }
                        // Click-to-play path, taken when the scroll was not possible or not
                        // allowed.
                        if (!handled && isEnabled()) {
                            long groupId = ((Long) data.get(EventKeys.CHANNEL_ID)).longValue();
                            int clickPos = ((Integer) data.get(EventKeys.POSITION)).intValue();
                            // Stays -1 unless a pending play is already stored for this channel.
                            int offsetY = -1;
                            ItemInfo info = (ItemInfo) this.pendingPlays.get(groupId);
                            if (info != null) {
                                offsetY = info.offsetY;
                            }
                            String videoName = (String) data.get(EventKeys.VIDEO_NAME);
                            VideoImmerseHandler immerseHandler = ControllerHolder.getInstance();
                            if (immerseHandler.mStarted) {
                                immerseHandler.setVideoInfo(offsetY, clickPos, videoName);
                                int lastPos;
                                // For example, with immersion disabled, unusedPos 3 from an
                                // earlier click and a click at 7, the animation runs from 3 to 7
                                // and unusedPos becomes 7. With immersion enabled, it starts from
                                // the current video's offsetY, or from -1 when there is none.
                                if (ControllerHolder.getInstance().isImmerseEnabled()) {
                                    if (immerseHandler.currentVideo != null) {
                                        lastPos = immerseHandler.currentVideo.offsetY;
                                    } else {
                                        lastPos = -1;
                                    }
                                } else {
                                    lastPos = immerseHandler.unusedPos;
                                }
                                new StringBuilder("VideoImmerseHandler clickToPlayVideo lastPos : ").append(lastPos)
                                        .append(" clickPos : ").append(clickPos);
                                immerseHandler.unusedPos = clickPos;
                                immerseHandler.animatePositionChange(lastPos, clickPos);
                            }
                            // The click path always returns false here, so the event continues to
                            // other handlers.
                            putPendingPlay(groupId, offsetY, clickPos, videoName);
                        }
                        break;
                    }
                    // Null data or a missing or false REQUEST_PLAY flag means the event is not
                    // consumed.
                    handled = false;
                    break;
                // A card reports a new playing position. The case checks the target, stops a
                // different video if needed, moves the handler there and stores it as the current
                // tab's pending play. It always returns true.
                case 393: {
                    String videoKey = (String) data.get(EventKeys.VIDEO_KEY);
                    int position = ((Integer) data.get(EventKeys.OFFSET_X, Integer.valueOf(-1))).intValue();
                    int offsetY = ((Integer) data.get(EventKeys.OFFSET_Y, Integer.valueOf(-1))).intValue();
                    if (isEnabled()) {
                        // A missing key, a negative offset or a tab that is not a ChannelContainer
                        // ends the case with the event consumed and nothing changed.
                        if (TextUtils.isEmpty(videoKey) || position < 0 || offsetY < 0
                                || !(getCurrentTabView() instanceof ChannelContainer)) {
                            handled = true;
                            break;
                        }
                        // A report for the video index that is already current is ignored.
                        if (ControllerHolder.getInstance().getCurrentVideoIndex() != position) {
                            ChannelContainer tabView = (ChannelContainer) getCurrentTabView();
                            if (tabView.channelAdapter == null || tabView.channelAdapter.getCount() <= position) {
                                handled = true;
                                break;
                            }
                            // A placeholder row moves the target to the following item
                            if (!(tabView.channelAdapter.getItem(position) instanceof ArticleItem)) {
                                if (!(tabView.channelAdapter.getItem(position) instanceof PlaceholderItem)) {
                                    handled = true;
                                    break;
                                }
                                // For example, position 4 is a placeholder: with 10 items the
                                // target becomes 5, but with 5 items it stays min(4, 5) = 4. That
                                // is still not an ArticleItem, so the case ends.
                                position = Math.min(tabView.channelAdapter.getCount() - 1, position + 1);
                                if (ControllerHolder.getInstance().getCurrentVideoIndex() == position
                                        || !(tabView.channelAdapter.getItem(position) instanceof ArticleItem)) {
                                    handled = true;
                                    break;
                                }
                            }
                            // While immersion is active and the player is in state 1, the handler
                            // leaves its start state for state 3 and is suppressed. It is marked
                            // showing if playing or if event 103 or 406 set playMode.
                            if (ControllerHolder.getInstance().isImmerseActive()) {
                                if (VideoPlayerManager.getInstance().getPlaybackState() == 1) {
                                    if (!ControllerHolder.getInstance().isAtStart()) {
                                        ControllerHolder.getInstance().changeState(3);
                                    }
                                    ControllerHolder.getInstance().setSuppressed(true);
                                }
                                if (VideoPlayerManager.getInstance().getPlaybackState() == 1 || this.playMode == 2 || this.playMode == 1) {
                                    ControllerHolder.getInstance().setShowing(true);
                                }
                            }
                            // Playback stops only when the target card's video name differs from
                            // the player's current video id.
                            if (ControllerHolder.getInstance().isImmerseEnabled()
                                    && !((ArticleItem) tabView.channelAdapter.getItem(position)).getVideoName()
                                    .equals(VideoPlayerManager.getInstance().currentVideoId)) {
                                if (VideoPlayerManager.getInstance().getPlaybackState() == 1 && (VideoPlayerManager.getInstance().getPlayerViewCallback() instanceof SlideItemView)) {
                                    // The playing slide's index is kept so that event 43 can call
                                    // requestPlay if that slide becomes current again.
                                    this.pendingPosition = ((SlideItemView) VideoPlayerManager.getInstance().getPlayerViewCallback()).slideIndex;
                                }
                                VideoPlayerManager.getInstance().stopPlayback();
                            }
                            VideoImmerseHandler handler = ControllerHolder.getInstance();
                            String videoName = ((ArticleItem) tabView.channelAdapter.getItem(position)).getVideoName();
                            // The last argument tells onPositionChange whether immersion is
                            // enabled.
                            handler.onPositionChange(offsetY, position, videoName, ControllerHolder.getInstance().isImmerseEnabled());
                            putPendingPlay(getCurrentTabId(), offsetY, position,
                                    ((ArticleItem) tabView.channelAdapter.getItem(position)).getVideoName());
                        }
                    }
                    // Every path of this case, including the early breaks, consumes the event.
                    handled = true;
                    break;
                }
                // Hides the reported video slide, sets playMode to 1 and tries to scroll one card
                // past the current video. On a scroll it enters state 3. The event is consumed
                // either way.
                case 406: {
                    VideoImmerseHandler handler = ControllerHolder.getInstance();
                    int videoPos = ((Integer) data.get(EventKeys.VIDEO_POS, Integer.valueOf(-1))).intValue();
                    if (handler.mStarted && ControllerHolder.getInstance().isImmerseEnabled()) {
                        handler.hiddenPos = videoPos;
                    }
                    this.playMode = 1;
                    boolean scrolled = false;
                    // scrollToItem returns 0 when the next index is outside the adapter or the
                    // anchor card is not attached, so no state change follows.
                    if (isEnabled() && ControllerHolder.getInstance().isImmerseEnabled() && scrollToItem(ControllerHolder.getInstance().getCurrentVideoIndex() + 1) != 0) {
                        scrolled = true;
                    }
                    if (scrolled) {
                        ControllerHolder.getInstance().changeState(3);
                        handled = true;
                    }
                    break;
                }
                // With FORCE_RESET set, forgets the channel's pending play and re-activates if it
                // is the current tab. FORCE_RESET must be present when data is non-null, because
                // it is unboxed.
                case 459:
                    if (data != null && ((Boolean) data.get(EventKeys.FORCE_RESET)).booleanValue()) {
                        removePendingPlay(((Long) data.get(EventKeys.CHANNEL_ID)).longValue());
                        if (((Long) data.get(EventKeys.CHANNEL_ID)).longValue() == getCurrentTabId()) {
                            activate();
                            handled = true;
                        }
                    }
                    break;
                // Forgets the channel's pending play. CHANNEL_ID must be present, because it is
                // unboxed.
                case 460:
                    removePendingPlay(((Long) data.get(EventKeys.CHANNEL_ID)).longValue());
                    handled = true;
                    break;
                // When a following item exists, switches the handler to state 3 and shows the
                // video_player_next string in a short toast (duration 0). The event is always
                // consumed.
                case 461: {
                    int videoPos = ((Integer) data.get(EventKeys.VIDEO_POS, Integer.valueOf(-1))).intValue();
                    if (isEnabled()) {
                        if (ControllerHolder.getInstance().isImmerseEnabled() && videoPos >= 0
                                && (getCurrentTabView() instanceof ChannelContainer) && ((ChannelContainer) getCurrentTabView()).mainListView != null
                                && ((ChannelContainer) getCurrentTabView()).mainListView.getAdapter() != null) {
                            ListView listView = ((ChannelContainer) getCurrentTabView()).mainListView;
                            if (videoPos >= 0) {
                                // For example, videoPos 9 in a 10-item adapter becomes 10, which
                                // is not below the count, so nothing happens.
                                videoPos++;
                                if (videoPos < listView.getAdapter().getCount()) {
                                    ControllerHolder.getInstance().changeState(3);
                                    Toast.makeText(AppContextHolder.mContext, ResourceUtil.getString(R.string.video_player_next), 0).show();
                                }
                            }
                        }
                    }
                    handled = true;
                    break;
                }
                default:
                    handled = false;
                    break;
            }
        }
        return handled;
    }

    /**
     * Resets the shared handler, then rebuilds it for the current tab. It restores that tab's
     * pending play, sets the group id and registers the attached cards. The current tab view must
     * be a ChannelContainer, because it is cast without a check.
     */
    public final void activate() {
        reset();
        if (isEnabled() && getCurrentTabView() != null) {
            if (((ChannelContainer) getCurrentTabView()).mainListView != null) {
                long tabId = getCurrentTabId();
                // A tab with no stored play leaves the handler's video info as reset cleared it.
                ItemInfo pending = (ItemInfo) this.pendingPlays.get(tabId);
                if (pending != null) {
                    ControllerHolder.getInstance().setVideoInfo(pending.offsetY, pending.offsetX, pending.label);
                }
                ControllerHolder.getInstance().groupId = tabId;
                ListView listView = ((ChannelContainer) getCurrentTabView()).mainListView;
                int i = 0;
                // The loop runs to the adapter count, but getChildAt returns null past the
                // attached children, and null fails both instanceof tests.
                while (i < listView.getCount()) {
                    View child = listView.getChildAt(i);
                    if (child instanceof VideoCardView2) {
                        // Video cards register their video views as items under the tab id.
                        // Separator cards that are PositionListeners register both as listeners
                        // and as alpha views.
                        ControllerHolder.getInstance().addItem(tabId, ((VideoCardView2) child).videoView);
                    } else if ((child instanceof SeparatorCard) && (child instanceof PositionListener)) {
                        ControllerHolder.getInstance().addListener((PositionListener) child);
                        ControllerHolder.getInstance().addAlphaView(child);
                    }
                    i++;
                }
                refreshTabs();
                VideoImmerseHandler handler = ControllerHolder.getInstance();
                boolean autoPlay = this.autoPlay;
                // The handler is marked started, and autoPlay is copied into enabled, unless
                // refreshTabs has already started it.
                if (!handler.mStarted) {
                    handler.mStarted = true;
                    handler.enabled = autoPlay;
                    handler.wasAboveHalf = false;
                }
            }
        }
    }

    /** Pauses the video that plays in the list. */
    public final void pause() {
        pauseAll();
    }

    /**
     * Static, so it can pause the shared player without a handler instance.
     */
    public static void pauseAll() {
        VideoPlayerManager.getInstance().requestPause();
    }

    /**
     * Returns the shared VideoImmerseHandler to its initial values. Offsets are zeroed and the
     * position, alpha and layout are applied while the views are still registered. The views are
     * unregistered only after that. The sentinels used are state 2, groupId -9999 and -1 for each
     * position.
     */
    public static void reset() {
        VideoImmerseHandler handler = ControllerHolder.getInstance();
        handler.mStarted = false;
        handler.release();
        handler.progress = 0.0F;
        // Each registered slide gets zero touch and slide offsets, so no card stays shifted after
        // the lists are cleared.
        for (int i = 0; i < handler.items.size(); i++) {
            SlideItemView item = (SlideItemView) handler.items.get(i);
            if (item != null) {
                item.setTouchStartY(0.0F);
                item.setSlideDistance(0.0F);
                item.setTouchStartX(0.0F);
            }
        }
        handler.applyPosition(0.0F);
        handler.applyViewAlpha(0.0F);
        handler.refreshLayout();
        // Clearing happens after applyPosition, applyViewAlpha and refreshLayout, because those
        // calls act on the registered views.
        handler.items.clear();
        handler.alphaViews.clear();
        handler.listeners.clear();
        handler.immerseEnabled = true;
        handler.suppressed = false;
        handler.showing = false;
        handler.resumePending = false;
        handler.state = 2;
        handler.currentVideo = null;
        handler.groupId = -9999L;
        handler.mStarted = false;
        handler.unusedPos = -1;
        handler.hiddenPos = -1;
        handler.activePos = -1;
        handler.currentPos = -1;
        handler.wasAboveHalf = false;
    }

    /**
     * The group id is autoboxed to a Long key, which matches the Long.valueOf key in
     * removePendingPlay and the boxed gets.
     */
    private void putPendingPlay(long groupId, int offsetY, int offsetX, String videoName) {
        if (isEnabled()) {
            ItemInfo info = new ItemInfo();
            info.offsetY = offsetY;
            info.offsetX = offsetX;
            info.label = videoName;
            this.pendingPlays.put(groupId, info);
        }
    }

    private void removePendingPlay(long groupId) {
        if (isEnabled()) {
            this.pendingPlays.remove(Long.valueOf(groupId));
        }
    }

    /**
     * Returns the pixel distance for a smooth scroll toward position, or 0 when the position is
     * outside the adapter or the anchor card is not attached. The current tab view must be a
     * ChannelContainer.
     */
    private int scrollToItem(int position) {
        int scroll = 0;
        if (isEnabled()) {
            ListView listView = ((ChannelContainer) getCurrentTabView()).mainListView;
            if (!(listView == null || listView.getAdapter() == null || position >= listView.getAdapter().getCount() || position < 0)) {
                int currentPosition = ControllerHolder.getInstance().getCurrentVideoIndex();
                // Scrolling down measures to the playing card's bottom. Otherwise, including a
                // target equal to the current index, it measures to the target card's top.
                boolean scrollDown = position > currentPosition;
                // Scrolling down measures from the playing card, otherwise from the target card
                int anchorPosition = scrollDown ? currentPosition : position;
                View targetView = null;
                if (isEnabled()) {
                    ListView childList = ((ChannelContainer) getCurrentTabView()).mainListView;
                    if (childList != null) {
                        int i = 0;
                        // Only attached children are searched, so an anchor card that is scrolled
                        // off screen gives a distance of 0.
                        while (i < childList.getChildCount()) {
                            View child = childList.getChildAt(i);
                            if ((child instanceof VideoCardView2) && ((VideoCardView2) child).selectedIndex == anchorPosition) {
                                targetView = (VideoCardView2) child;
                                break;
                            }
                            i++;
                        }
                    }
                }
                if (targetView != null) {
                    // For example, with current 3 and target 4, card 3's bottom at 600 gives a 600
                    // px downward scroll. With target 2, card 2's top at -200 gives a 200 px
                    // upward scroll.
                    scroll = scrollDown ? targetView.getBottom() : targetView.getTop();
                    // When the target is the last adapter item, no scroll is posted, but the
                    // non-zero distance is still returned, so callers act as if it scrolled.
                    if (!(scroll == 0 || position + 1 >= listView.getAdapter().getCount())) {
                        listView.post(new SmoothScrollTask(this, listView, scroll, 1500));
                    }
                }
            }
        }
        return scroll;
    }
}
