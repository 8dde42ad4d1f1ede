/*
 * Full-screen window that shows one video article. bindVideo feeds the article to a VideoCardView
 * sized 16:9 to the screen width and wires its play control. The window forwards actions to its
 * ActionListener, and its own handleAction adds the article to each bundle. Toolbar taps for
 * favorite, comment and share arrive through onAction. A favorite toggle whose result is not yet
 * known is parked in pendingFavoriteItem and completed in onEvent when a status-change event
 * arrives; the window listens for that event from window state 6 until state 7. Clip bounds set on
 * the window are stored in clipRect and applied in onDraw.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.SystemBarHelper;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowLayoutParams;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.TitleBarBase;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.CommentStatsHolder;
import com.uc.infoflow.yunos.base.stat.StatManager;
import com.uc.infoflow.yunos.webcontent.client.WebContentListener;
import com.uc.infoflow.yunos.webcontent.webwindow.FavoriteItem;
import com.uc.infoflow.yunos.webcontent.webwindow.ToolbarItemView;
import com.uc.infoflow.yunos.webcontent.webwindow.ToolbarLayout;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import java.util.HashMap;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowLayerMode;

public final class VideoItemView extends BaseWindow implements EventListener, ActionListener, WebContentListener, com.uc.infoflow.yunos.webcontent.webwindow.ActionListener {
    /**
     * Clip applied in onDraw; null means no clipping. setClipBounds keeps its own copy rather than
     * the caller's Rect, and resetClip(true) sets it back to null.
     */
    private Rect clipRect;
    public ActionListener listener;
    public EventBundle eventParams;
    public WebViewWindow videoWindow;
    public VideoCardView videoCard;
    public CardActions actionBar;
    public int identity;
    public Handler mHandler;
    public ToolbarLayout mediaController;
    public ImageView closeButton;
    public RelativeLayout bottomLayout;
    public FrameLayout backgroundLayout;
    public RelativeLayout contentLayout;
    /**
     * Set by bindVideo and put under ARTICLE in every bundle that passes through handleAction.
     */
    public ArticleItem videoInfo;
    // Favorite item waiting for a status event before its result is known
    private FavoriteItem pendingFavoriteItem;

    /**
     * Two-level map read by getExtra: the outer key selects an inner HashMap, and the inner key
     * selects the value.
     */
    public HashMap extraData = new HashMap();

    public VideoItemView(Context context, WindowEventListener windowCallbacks, ActionListener actionListener) {
        super(context, windowCallbacks, WindowLayerMode.DEFAULT);
        this.listener = actionListener;
        this.identity = hashCode();
        this.mHandler = new Handler();
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // -16777216 is the ARGB int 0xFF000000, opaque black; because it is drawn after
        // super.dispatchDraw, the bar covers the children across the screen width, to the height
        // of the status bar.
        mPaint.setColor(-16777216);
        canvas.drawRect(0.0F, 0.0F, DeviceUtil.screenWidth, SystemTimeUtils.getStatusBarHeight(getContext()), mPaint);
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("infoflow_item_video_bg_color"));
        if (this.videoCard != null) {
            this.videoCard.refreshTheme();
            this.videoCard.setBackgroundColor(ThemeManager.getInstance().theme.getColor("infoflow_item_video_bg_color"));
        }
        if (this.videoWindow != null) {
            this.videoWindow.refreshTheme();
        }
        if (this.mediaController != null) {
            this.mediaController.refresh();
        }
        // Unlike videoCard, videoWindow and mediaController, these three layouts and closeButton
        // are not null-checked, so refreshTheme must not run before they are assigned.
        this.bottomLayout.setBackgroundColor(ThemeManager.getInstance().theme.getColor("infoflow_list_video_bottom_bg_color"));
        this.backgroundLayout.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        this.contentLayout.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        this.closeButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_close_wt.png"));
    }

    @Override
    public final WindowLayoutParams createWindowLayoutParams() {
        WindowLayoutParams layoutParams = new WindowLayoutParams(-1);
        layoutParams.type = 1;
        return layoutParams;
    }

    @Override
    public final View getContent() {
        return this.contentLayout;
    }

    @Override
    protected final TitleBarBase createTitleBar() {
        // Returning null gives this window no title bar; createToolBar does the same for the
        // toolbar.
        return null;
    }

    @Override
    protected final ToolBar createToolBar() {
        return null;
    }

    public final void bindVideo(ArticleItem video) {
        int SCREEN_WIDTH = DeviceUtil.getScreenWidth();

        this.videoInfo = video;
        // The card height is 0.5625 of the width, truncated by the int cast; for example, a
        // 1080-pixel screen gives 1080 x 607, since 0.5625 * 1080 = 607.5.
        this.videoCard.bind(video, SCREEN_WIDTH, (int) (0.5625F * SCREEN_WIDTH), 0);
        VideoCardView videoCard = this.videoCard;
        String url = video.getVideoUrl();
        String title = video.getDetail().title;
        // The play listener captures the url and title now, so they change only when bindVideo
        // runs again; the article, card and play info are read from this window at click time.
        videoCard.setPlayClickListener(new VideoSourceClickListener(this, url, title));
    }

    @Override
    protected final void onWindowStateChange(byte state) {
        super.onWindowStateChange(state);
        // States 1 and 2 update the system bar and then fall through to the empty cases. State 6
        // registers for status-change events and state 7 unregisters, so a parked favorite can
        // only complete between the two.
        switch (state) {
            case 1:
            case 2:
                SystemBarHelper.update(true);
            case 3:
            case 4:
            case 5:
            default:
                break;
            case 6:
                EventCenter.getInstance().register(this, EventIds.STATUS_CHANGED);
                break;
            case 7:
                EventCenter.getInstance().unregister(this, EventIds.STATUS_CHANGED);
        }
    }

    @Override
    public final void onEvent(Event centerEvent) {
        super.onEvent(centerEvent);
        // Only status-change events that carry a Bundle are handled here. A status of 101 or 105
        // sends action 256 again for the parked favorite item, with the item's current selection.
        if (centerEvent.id == EventIds.STATUS_CHANGED) {
            Bundle params = (Bundle) centerEvent.data;
            if(params != null){
                int status = params.getInt("status");
                if (pendingFavoriteItem != null && (status == 101 || status == 105)) {
                    boolean selected = pendingFavoriteItem.selected;
                    EventBundle event = EventBundle.obtain();
                    EventBundle resultEvent = EventBundle.obtain();
                    event.put(EventKeys.TARGET, selected);
                    listener.handleAction(256, event, resultEvent);
                    if (((Boolean)resultEvent.get(EventKeys.RESULT)).booleanValue()) {
                        // A true result flips the selection; the overlay animation plays only when
                        // the item goes from unselected to selected.
                        pendingFavoriteItem.setSelected(!selected);
                        if(!selected){
                            pendingFavoriteItem.overlay.playAnimation();
                        }
                    }
                    resultEvent.recycle();
                    event.recycle();
                    // The parked item is cleared after this single retry whatever the result, so
                    // later status events do nothing until another favorite tap parks a new item.
                    pendingFavoriteItem = null;
                }
            }
        } else if (centerEvent.id == EventIds.THEME_CHANGED) {
            refreshTheme();
        }
    }

    public static void onEmpty() {
    }

    @Override
    public final void onAction(int actionGroup, int action, Object objValue) {
        // Only action group 1001 with a ToolbarItemView is handled, and items are told apart by a
        // case-insensitive match on their id.
        if ((actionGroup == 1001) && ((objValue instanceof ToolbarItemView))) {
            ToolbarItemView itemView = (ToolbarItemView) objValue;
            if (itemView.item != null) {
                String id = itemView.item.mId;
                if ("favo_item".equalsIgnoreCase(id)) {
                    StatManager.getInstance().statFavorite("0", "1");
                    // The item with id favo_item must be a FavoriteItem, or this cast throws
                    // ClassCastException.
                    boolean selected = ((FavoriteItem) itemView).selected;
                    EventBundle event = EventBundle.obtain();
                    EventBundle resultEvent = EventBundle.obtain();
                    event.put(EventKeys.TARGET, selected);
                    // Action 256 receives the current selection under TARGET and answers under
                    // RESULT in resultEvent: null means the result is pending, true means the
                    // toggle took effect, and false leaves the item unchanged.
                    listener.handleAction(256, event, resultEvent);
                    if (resultEvent.get(EventKeys.RESULT) == null) {
                        // No result yet: handled again when the status event arrives
                        pendingFavoriteItem = ((FavoriteItem) itemView);
                    } else if (((Boolean) resultEvent.get(EventKeys.RESULT)).booleanValue()) {
                        ((FavoriteItem) itemView).setSelected(!selected);
                        // The animation plays only when switching from unselected to selected.
                        if(!selected){
                            ((FavoriteItem) itemView).overlay.playAnimation();
                        }
                    }
                    resultEvent.recycle();
                    event.recycle();
                } else if ("add_comment_item".equalsIgnoreCase(id)) {
                    CommentStatsHolder.getCommentStats().source = "0";
                    listener.handleAction(250, null, null);
                } else if ("share_item".equalsIgnoreCase(id)) {
                    listener.handleAction(289, null, null);
                    // Posting on the window's handler means action 249 reaches the listener only
                    // after this call returns and at least 50 ms after action 289.
                    this.mHandler.postDelayed(new ReportRunnable(this), 50L);
                }
            }
        }
    }

    /**
     * Only true clears the clip; false leaves clipRect untouched. Neither call invalidates, so the
     * change appears on the next draw.
     */
    public final void resetClip(boolean recovery) {
        if (recovery) {
            clipRect = null;
        }
    }

    @Override
    public final boolean handleAction(int eventId, EventBundle data, EventBundle result) {
        // A pooled bundle is borrowed and recycled only when the caller passes none. A bundle from
        // the caller stays with the caller, with its ARTICLE entry overwritten by videoInfo.
        int recycle = 0;
        EventBundle eventBundle = data;
        if (data == null) {
            eventBundle = EventBundle.obtain();
            recycle = 1;
        }
        eventBundle.put(EventKeys.ARTICLE, this.videoInfo);
        boolean ret = this.listener.handleAction(eventId, eventBundle, result);
        if (recycle != 0) {
            eventBundle.recycle();
        }
        return ret;
    }

    @Override
    public final WebViewWindow getWebWindow() {
        return this.videoWindow;
    }

    @Override
    public final void setClipBounds(Rect clipBounds) {
        // A null argument only invalidates when a clip is stored; it leaves clipRect as it is, and
        // resetClip(true) is what clears it.
        if (clipBounds == null) {
            if (this.clipRect != null) {
                invalidate();
            }
        } else if (!clipBounds.equals(this.clipRect)) {
            if (this.clipRect == null) {
                invalidate();
                // The first clip invalidates the whole view and copies the argument, so later
                // changes to the caller's Rect do not move the clip.
                this.clipRect = new Rect(clipBounds);
                return;
            }
            // Later changes invalidate only the box spanning the old and new rectangles; for
            // example, old (0,0,100,100) and new (50,50,200,150) invalidate (0,0,200,150).
            invalidate(Math.min(this.clipRect.left, clipBounds.left), Math.min(this.clipRect.top, clipBounds.top), Math.max(this.clipRect.right, clipBounds.right), Math.max(this.clipRect.bottom, clipBounds.bottom));
            this.clipRect.set(clipBounds);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.clipRect != null) {
            // The clip is set before super.onDraw, so the window's own drawing stays within
            // clipRect.
            canvas.clipRect(this.clipRect);
        }
        super.onDraw(canvas);
    }

    public final boolean isFullScreen() {
        return true;
    }

    public final Object getExtra(String key, String value) {
        // Returns null when the outer key is missing, and also when the inner key is missing or
        // maps to null.
        HashMap map = (HashMap) extraData.get(key);
        if (map != null) {
            return map.get(value);
        }
        return null;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch sets the video window's loadFinished before normal dispatch, so videoWindow
        // must be assigned before the first touch arrives.
        this.videoWindow.loadFinished = true;
        return super.dispatchTouchEvent(ev);
    }

}
