/*
 * Builds and runs a profile window for the entity whose id is in pageId: a title bar with avatar
 * and menu, a content container with tabbed list panels, and an overlay that can be swapped in
 * with an animated transition. Data updates arrive through onData and are filtered by pageId.
 * Clicks from the title bar, menus and child views become EventBundle events sent to the outer
 * ActionListener, most of them with a stats report. The hidden flag gates onData, overlayRemoved
 * and menuOverlay track the overlay, and the transition view is created lazily. switchTransition
 * reads menuOverlay, so it must run before removeOverlay clears it.
 */
package com.uc.infoflow.yunos.business.profile.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.EventIds;
import com.uc.framework.TransitionTargetWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowHelper;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.OnActionListener;
import com.uc.framework.ui.widget.titlebar.TitleBarBase;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.wemedia.core.DataHolder;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;
import com.uc.infoflow.yunos.business.wemedia.follow.ArticleEvent;
import com.uc.infoflow.yunos.business.subscribe.menu.ContextMenuDialog;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.menu.OnMenuItemClickListener;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.subscribe.model.MenuInfo;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.stat.StatInfo;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;
import com.uc.infoflow.yunos.business.channeltab.AvatarItemView;
import com.uc.infoflow.yunos.business.channeltab.Callback;
import com.uc.infoflow.yunos.business.channeltab.ChannelTabBar2;
import com.uc.infoflow.yunos.business.channeltab.ChatTagBar;
import com.uc.infoflow.yunos.business.channeltab.DualPanelLayout;
import com.uc.infoflow.yunos.business.channeltab.PrivateMessageBar;
import com.uc.infoflow.yunos.business.channeltab.PanelAnimEndListener;
import com.uc.infoflow.yunos.business.channeltab.PopupMenu;
import com.uc.infoflow.yunos.business.channeltab.ResultContainerView;
import com.uc.infoflow.yunos.business.channeltab.ShowMenuTask;
import com.uc.infoflow.yunos.business.channeltab.WeMediaListPanel;
import com.uc.infoflow.yunos.business.feed.items.DividerItemData;
import com.uc.infoflow.yunos.business.feed.items.FooterItemData;
import com.uc.infoflow.yunos.business.letters.chat.SearchInputView;
import com.uc.infoflow.yunos.business.wemedia.cache.ColumnLoadRequest;
import com.uc.infoflow.yunos.business.wemedia.cache.ItemCounter;
import com.uc.infoflow.yunos.business.wemedia.cache.UserLoadRequest;

import java.util.ArrayList;
import java.util.List;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowLayoutParams;

public final class WeMediaPage extends BaseWindow implements TransitionTargetWindow, OnActionListener, ActionListener, OnMenuItemClickListener, Callback, DataObserver {
    /**
     * Outer listener; every event this window raises or does not consume in handleAction goes
     * here.
     */
    private final ActionListener eventHandler;
    /**
     * Holds the SubscriberInfo used for the title bar, the context menu and the recommend action.
     */
    private final DataHolder dataProvider;
    public AvatarItemView titleBar;
    /**
     * Set while the window is in state 7 and cleared in state 6; while set, onData ignores every
     * non-null event.
     */
    private boolean hidden;
    /**
     * Indexed source of NotifyInfo entries turned into list items for the channel "0" panel.
     */
    private final Invoker2 listSource;
    /**
     * Overlay view added in handleAction case 52 and removed only by removeOverlay, which also
     * nulls it.
     */
    public SearchInputView menuOverlay;
    public ResultContainerView contentView;
    public String pageId;
    public StatInfo statInfo;
    private PopupMenu popupMenu;
    private ContextMenuDialog contextMenu;
    /**
     * Holds BadgeInfo; its unreadCount decides whether the content hint is shown.
     */
    private final DataHolder infoProvider;
    /**
     * Passed with each ColumnLoadRequest to the content view's attachItems.
     */
    private final Invoker2 sideSource;
    /**
     * When true, the state 7 and state 6 handlers skip the hide and show notifications; only state
     * 6 resets it to false.
     */
    public boolean ignoreExit;
    /**
     * Starts true; while false, the overlay is treated as attached and is torn down on exit, back
     * or configuration change.
     */
    public boolean overlayRemoved;
    private DualPanelLayout transitionView;
    /**
     * Current clip applied in onDraw; null means draw without clipping.
     */
    private Rect clipRect;

    @Override
    public final TextView getTitleView() {
        return this.titleBar.titleView2;
    }

    public WeMediaPage(Context context, WindowEventListener windowEventListener, ActionListener actionListener, DataHolder dataHolder, Invoker2 dataSource, Invoker2 invoker, DataHolder dataHolder2, String name) {
        super(context, windowEventListener);
        this.ignoreExit = false;
        this.overlayRemoved = true;
        this.pageId = name;
        this.listSource = dataSource;
        this.dataProvider = dataHolder;
        this.sideSource = invoker;
        this.infoProvider = dataHolder2;
        this.eventHandler = actionListener;
        this.overlayRemoved = true;
        // contentView does not exist yet, so setContentVisible skips the hint update; the
        // visibility is only fully applied on a later null event in onData.
        refreshVisibility();
        EventCenter.getInstance().register(this, EventIds.CONFIGURATION_CHANGED);
    }

    /**
     * Created on first use and reused; this window is its listener, so picking an entry lands in
     * accept.
     */
    private PopupMenu getPopupMenu() {
        if (this.popupMenu == null) {
            this.popupMenu = new PopupMenu(this.mContext);
            this.popupMenu.listener = this;
        }
        return this.popupMenu;
    }

    public final int getStatusBarColor() {
        // Uses the custom fake status bar color, falling back to the default background color.
        return ResourceUtil.getColorOrFallback(ThemeManager.getInstance().theme.getColor("custom_fake_statusbar_background_color"), ThemeManager.getInstance().theme.getColor("default_background_color"));
    }

    /**
     * Built once. Its items are chosen from the subscriber data present at first creation: with a
     * non-empty tag it gets recommend, unfollow and more-info (ids 1, 2, 4), otherwise only
     * unfollow and more-info (ids 2, 4). If that data is null the dialog is cached with no items
     * set. The ids are the cases handled in onMenuItemClick.
     */
    private ContextMenuDialog getContextMenu() {
        if (this.contextMenu == null) {
            this.contextMenu = new ContextMenuDialog(this.mContext);
            SubscriberInfo subscriberInfo = (SubscriberInfo) this.dataProvider.getData();
            if (subscriberInfo == null) {
                return this.contextMenu;
            }
            if (StringUtils.isNotEmpty(subscriberInfo.tag)) {
                this.contextMenu.setItems(new String[]{ResourceUtil.getString(R.string.we_media_standard_menu_recommend), ResourceUtil.getString(R.string.we_media_standard_menu_cancel_follow), ResourceUtil.getString(R.string.we_media_standard_menu_info_more)}, new int[]{1, 2, 4}, this);
            } else {
                this.contextMenu.setItems(new String[]{ResourceUtil.getString(R.string.we_media_standard_menu_cancel_follow), ResourceUtil.getString(R.string.we_media_standard_menu_info_more)}, new int[]{2, 4}, this);
            }
        }
        return this.contextMenu;
    }

    @Override
    public final void onMenuItemClick(int id) {
        EventBundle obtain;
        switch (id) {
            case 1:
                SubscriberInfo subscriberInfo = (SubscriberInfo) this.dataProvider.getData();
                if (subscriberInfo == null) {
                    ToastManager.getInstance().showToast("推荐失败", 0);
                } else {
                    obtain = EventBundle.obtain();
                    obtain.put(MenuIds.KEY_SUBSCRIBER, subscriberInfo);
                    this.eventHandler.handleEvent(48, obtain, null);
                    obtain.recycle();
                }
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportHomeClick(this.statInfo, "share");
                return;
            case 2:
                obtain = EventBundle.obtain();
                obtain.put(MenuIds.KEY_WEMEDIA_ID, this.pageId);
                this.eventHandler.handleEvent(43, obtain, null);
                obtain.recycle();
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportHomeClick(this.statInfo, "unfollow");
                return;
            case 4:
                notifyAction(9);
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportHomeClick(this.statInfo, "shome");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAction(int id) {
        switch (id) {
            case 90001:
                WindowHelper.detach(getContext(), this);
                this.windowListener.onWindowExit(true);
                return;
            case 90011:
                ContextMenuDialog contextMenu = getContextMenu();
                // The menu is placed below the title bar and the status bar when there is one. For
                // example, a 144 px title bar plus a 72 px status bar gives a y offset of 216;
                // without a status bar it is 144.
                int dimension = (int) ResourceUtil.getDimension(R.dimen.theme_online_preview_menu_right_margin);
                int height = this.titleBar.getHeight();
                int i = SystemUtil.hasStatusBar() ? height + SystemTimeUtils.getStatusBarHeight(getContext()) : height;
                contextMenu.offset.x = dimension;
                contextMenu.offset.y = i;
                getContextMenu().show();
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportHomeClick(this.statInfo, "more");
                return;
            case 90021:
                notifyAction(0);
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportHomeClick(this.statInfo, "titlebar");
                return;
            default:
                return;
        }
    }

    /**
     * Sends event 23 carrying pageId and a source code; onMenuItemClick passes 9 and the title bar
     * action passes 0.
     */
    private void notifyAction(int id) {
        EventBundle obtain = EventBundle.obtain();
        obtain.put(MenuIds.KEY_WEMEDIA_ID, this.pageId);
        obtain.put(MenuIds.KEY_FROM, id);
        this.eventHandler.handleEvent(23, obtain, null);
        obtain.recycle();
    }

    /**
     * Forwards a URL to the outer handler as event 14.
     */
    private void openUrl(String url) {
        EventBundle obtain = EventBundle.obtain();
        obtain.put(MenuIds.KEY_URL, url);
        this.eventHandler.handleEvent(14, obtain, null);
        obtain.recycle();
    }

    @Override
    public final void accept(Object object) {
        openUrl(((MenuInfo) object).url);
        WeMediaStatsHolder.getInstance();
        WeMediaStats.reportHomeClick(this.statInfo, "smenu");
    }

    @Override
    protected final TitleBarBase createTitleBar() {
        this.titleBar = new AvatarItemView(this.mContext);
        this.titleBar.setCallback(this);
        this.baseLayer.addView(this.titleBar, getTitleBarLayoutParams());
        return null;
    }

    @Override
    public final void onData(com.uc.infoflow.yunos.business.wemedia.core.Event event) {
        List list = null;
        if (event == null) {
            refreshVisibility();
        } else if (!this.hidden && StringUtils.equals(this.pageId, event.message)) {
            SubscriberInfo subscriberInfo;
            if (event instanceof UserLoadRequest) {
                UserLoadRequest userLoadRequest = (UserLoadRequest) event;
                ResultContainerView contentView = this.contentView;
                Invoker2 invoker = this.listSource;
                contentView.ensureState();
                // With no adapter, or no panel at the channel "0" index, the request is dropped.
                if (contentView.resultAdapter != null) {
                    ChannelTabBar2 channelTabBar2 = contentView.resultAdapter;
                    int index = channelTabBar2.indexOfChannel("0");
                    WeMediaListPanel weMediaListPanel = (WeMediaListPanel) channelTabBar2.tabs.get(index);
                    if (weMediaListPanel != null) {
                        // A list is built only for a MODE_ONE result with a source. Otherwise list
                        // stays null and the panel receives null together with the request.
                        if (invoker != null && userLoadRequest.code == ItemKind.MODE_ONE) {
                            list = new ArrayList();
                            int count = invoker.count();
                            // 1 while the last added entry was a -10000 entry
                            int previousIsNotify = 0;
                            for (int i = 0; i < count; i++) {
                                NotifyInfo notifyInfo = (NotifyInfo) invoker.invoke(i);
                                List items;
                                // Entries with count -10000 use buildItems. Other entries use
                                // buildFeedItems, with a flag that is true unless the last added
                                // entry was a -10000 one. For entries [feed A, -10000 B, feed C]:
                                // A gets true, B is built by buildItems, C gets false.
                                if (notifyInfo.count == -10000) {
                                    items = CardListBuilder.buildItems(notifyInfo);
                                } else {
                                    items = CardListBuilder.buildFeedItems(notifyInfo, previousIsNotify == 0);
                                }
                                // Only entries that produced items update previousIsNotify, so an
                                // empty build leaves the previous state for the next entry.
                                if (items != null && !items.isEmpty()) {
                                    list.addAll(items);
                                    previousIsNotify = notifyInfo.count == -10000 ? 1 : 0;
                                }
                            }
                            // Mode 0 ends the list with a divider and mode 1 with a footer; other
                            // modes add nothing.
                            switch (userLoadRequest.mode) {
                                case 0:
                                    list.add(new DividerItemData());
                                    break;
                                case 1:
                                    list.add(new FooterItemData());
                                    break;
                                default:
                                    break;
                            }
                        }
                        weMediaListPanel.onStateEvent(list, userLoadRequest);
                    }
                }
            } else if (event instanceof ColumnLoadRequest) {
                ColumnLoadRequest columnLoadRequest = (ColumnLoadRequest) event;
                this.contentView.attachItems(this.sideSource, columnLoadRequest);
            } else if (event instanceof ItemCounter) {
                ItemCounter itemCounter = (ItemCounter) event;
                subscriberInfo = (SubscriberInfo) this.dataProvider.getData();
                // Title, avatar and menu are updated only for a MODE_ONE count with subscriber
                // data. The menu is VISIBLE (0) only when followed and not default, and GONE (8)
                // otherwise.
                if (!(itemCounter.code != ItemKind.MODE_ONE || subscriberInfo == null)) {
                    this.titleBar.setTitle(subscriberInfo.wmName);
                    this.titleBar.loadAvatar(subscriberInfo.avatarUrl);
                    if (subscriberInfo.isFollowed() && !subscriberInfo.isDefault()) {
                        this.titleBar.setMenuVisibility(0);
                    } else {
                        this.titleBar.setMenuVisibility(8);
                    }
                }
                // render runs for every counter event, even when subscriberInfo is null or the
                // code is not MODE_ONE.
                this.contentView.render(subscriberInfo, itemCounter);
            } else if (event instanceof ArticleEvent) {
                ArticleEvent articleEvent = (ArticleEvent) event;
                // A successful result that is no longer followed sends event 12 with this window
                // itself.
                if (articleEvent.code == ItemKind.MODE_ONE && !articleEvent.followed) {
                    EventBundle obtain = EventBundle.obtain();
                    obtain.put(MenuIds.KEY_PAGE, this);
                    this.eventHandler.handleEvent(12, obtain, null);
                    obtain.recycle();
                }
            }
        }
    }

    private void refreshVisibility() {
        // The hint is shown only when the provider has data with unreadCount above zero; a null
        // provider, null data, or zero or negative count hides it.
        if (this.infoProvider == null || this.infoProvider.getData() == null || ((BadgeInfo) this.infoProvider.getData()).unreadCount <= 0) {
            setContentVisible(false);
        } else {
            setContentVisible(true);
        }
    }

    @Override
    protected final View createContentView() {
        this.contentView = new ResultContainerView(this.mContext, this);
        this.baseLayer.addView(this.contentView, createContentLayoutParams());
        return this.contentView;
    }

    @Override
    public final WindowLayoutParams createContentLayoutParams() {
        // Full-size parameters with type 1, reused for the content view, the overlay and the
        // transition view.
        WindowLayoutParams pageLayoutParams = new WindowLayoutParams(WindowLayoutParams.MATCH_PARENT);
        pageLayoutParams.type = 1;
        return pageLayoutParams;
    }

    @Override
    protected final ToolBar createToolBar() {
        return null;
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        this.titleBar.refreshTheme();
        this.contentView.applyTheme();
    }

    @Override
    public final boolean handleAction(int id, EventBundle eventBundle, EventBundle eventBundle2) {
        // events not consumed here go on to the outer handler
        boolean delegate = false;
        EventBundle eventBundle3;
        switch (id) {
            case 14:
                eventBundle.put(MenuIds.KEY_WEMEDIA_ID, this.pageId);
                eventBundle.put(MenuIds.KEY_FROM, 72);
                delegate = true;
                break;
            case 20:
                MenuInfo menuInfo = (MenuInfo) eventBundle.get(MenuIds.KEY_MENU_INFO);
                Rect rect = (Rect) eventBundle.get(MenuIds.KEY_MENU_RECT);
                if (!(menuInfo == null || rect == null)) {
                    // Each sub-entry is stamped with the parent's index as level, the parent's
                    // name as key and its own position. The popup is centred under the clicked
                    // rect: with left 100, width 300 and a 90 dp menu that is 180 px at density 2,
                    // the left margin is 100 + (300 - 180) / 2 = 160.
                    if (menuInfo.hasSubMenus()) {
                        int topMargin = (int) DensityUtil.dpToPx(this.mContext, 5.0f);
                        int menuWidth = (int) DensityUtil.dpToPx(this.mContext, 90.0f);
                        getPopupMenu().setMenuMargins(rect.left + ((rect.width() - menuWidth) / 2), topMargin);
                        getPopupMenu().reset();
                        List list = menuInfo.subMenuList;
                        for (int i = 0; i < list.size(); i++) {
                            MenuInfo menuInfo2 = (MenuInfo) list.get(i);
                            menuInfo2.level = menuInfo.index;
                            menuInfo2.menuKey = menuInfo.name;
                            menuInfo2.index = i;
                            getPopupMenu().addItem(menuInfo2.name, menuInfo2);
                        }
                        // The popup is shown through a task posted to the scheduler instead of
                        // immediately.
                        TaskScheduler.post(2, new ShowMenuTask(getPopupMenu()));
                    } else {
                        // An entry without submenus opens its URL directly.
                        openUrl(menuInfo.url);
                    }
                    WeMediaStatsHolder.getInstance();
                    WeMediaStats.reportHomeClick(this.statInfo, "menu");
                }
                break;
            case 21:
                WindowHelper.detach(getContext(), this);
                eventBundle3 = EventBundle.obtain();
                eventBundle3.put(MenuIds.KEY_WEMEDIA_ID, this.pageId);
                eventBundle3.put(MenuIds.KEY_STAT_INFO, this.statInfo);
                this.eventHandler.handleEvent(27, eventBundle3, null);
                eventBundle3.recycle();
                break;
            case 22:
                eventBundle.put(MenuIds.KEY_WEMEDIA_ID, this.pageId);
                delegate = true;
                break;
            case 50:
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportHomeClick(this.statInfo, "list");
                break;
            case 52:
                // Adds the overlay on top using the same full-size parameters; it throws if
                // menuOverlay is null or already has a parent.
                this.baseLayer.addView(this.menuOverlay, createContentLayoutParams());
                break;
            case 53:
                this.contentView.setVisibility(View.VISIBLE);
                break;
            case 57:
                WeMediaStatsHolder.getInstance();
                WeMediaStats.reportHomeClick(this.statInfo, "tab");
                break;
            default:
                delegate = true;
                break;
        }
        // Returns the outer handler's result for delegated ids, and true for consumed ones.
        return delegate ? this.eventHandler.handleEvent(id, eventBundle, eventBundle2) : true;
    }

    /**
     * Detaches the view from a ViewGroup parent; views without a parent, or whose parent is not a
     * ViewGroup, are left alone.
     */
    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Does nothing and returns false while the transition is still animating. Otherwise it either
     * animates back to the content (switchTransition(false)) or, when gotoPrivate is true, just
     * shows the content. The overlay is then removed; this must come after switchTransition, which
     * reads menuOverlay.
     */
    public final boolean handleBack(boolean gotoPrivate) {
        if (getTransitionView().isAnimationIdle()) {
            if (!gotoPrivate) {
                switchTransition(false);
            } else {
                this.contentView.setVisibility(View.VISIBLE);
            }
            removeOverlay();
            WeMediaStatsHolder.getInstance();
            WeMediaStats.reportHomePrivate(this.statInfo, "private_exit");
            return true;
        }
        return false;
    }

    private void removeOverlay() {
        // Guarded by overlayRemoved, so repeated calls remove the overlay and send event 39 only
        // once.
        if (!this.overlayRemoved) {
            this.baseLayer.removeView(this.menuOverlay);
            this.menuOverlay = null;
            this.overlayRemoved = true;
            this.eventHandler.handleEvent(39, null, null);
        }
    }

    /**
     * The top padding is always the status bar height, or 0 without one. When expanded, the bottom
     * padding is the screen height minus bottom: for a 1920 px screen and bottom 1500 it is 420.
     */
    public final void updatePadding(boolean expanded, int bottom) {
        int i;
        if (SystemUtil.hasStatusBar()) {
            i = SystemTimeUtils.getStatusBarHeight(getContext());
        } else {
            i = 0;
        }
        if (expanded) {
            setPadding(0, i, 0, DensityUtil.getScreenHeight(this.mContext) - bottom);
        } else {
            setPadding(0, i, 0, 0);
        }
    }

    @Override
    public final void onStateChanged(byte state) {
        EventBundle obtain;
        // In state 7, a running transition is cancelled and its view detached before the overlay
        // goes, so no animation keeps running against removed views. Event 37 is sent in every
        // case, and unless ignoreExit is set the window is marked hidden and event 49 is sent with
        // pageId.
        if (state == (byte) 7) {
            if (!this.overlayRemoved) {
                if (!getTransitionView().isAnimationIdle()) {
                    DualPanelLayout transitionView = getTransitionView();
                    if (transitionView.animatorSet != null) {
                        transitionView.animatorSet.cancel();
                    }
                    removeFromParent(getTransitionView());
                }
                removeOverlay();
            }
            this.eventHandler.handleEvent(37, null, null);
            if (!this.ignoreExit) {
                this.hidden = true;
                obtain = EventBundle.obtain();
                obtain.put(MenuIds.KEY_WEMEDIA_ID, this.pageId);
                this.eventHandler.handleEvent(49, obtain, null);
                obtain.recycle();
            }
        } else if (1 == state || 2 == state) {
            obtain = EventBundle.obtain();
            obtain.put(MenuIds.KEY_WEMEDIA_ID, this.pageId);
            this.eventHandler.handleEvent(35, obtain, null);
            obtain.recycle();
        } else if (6 == state) {
            // Unless ignoreExit is set, clears hidden so onData handles events again and sends
            // event 44 with this window. ignoreExit is then always reset.
            if (!this.ignoreExit) {
                this.hidden = false;
                obtain = EventBundle.obtain();
                obtain.put(MenuIds.KEY_PAGE, this);
                this.eventHandler.handleEvent(44, obtain, null);
                obtain.recycle();
            }
            this.ignoreExit = false;
        } else if (5 == state) {
            WindowHelper.detach(getContext(), this);
        }
        // The base class handles the state after this window's own handling, for every state.
        super.onStateChanged(state);
    }

    @Override
    public final void onEvent(Event event) {
        super.onEvent(event);
        // On a configuration change an attached overlay causes the window to detach and its
        // padding to be zeroed. Open menus are dismissed because their positions were computed
        // from the old layout.
        if (event.id == EventIds.CONFIGURATION_CHANGED) {
            if (!this.overlayRemoved) {
                WindowHelper.detach(getContext(), this);
                setPadding(0, 0, 0, 0);
            }
            if (this.popupMenu != null) {
                this.popupMenu.removeFromWindow();
            }
            if (this.contextMenu != null) {
                this.contextMenu.dismiss();
            }
        }
    }

    private void setContentVisible(boolean visible) {
        // Tolerates being called before createContentView, as happens in the constructor.
        if (this.contentView != null) {
            this.contentView.setHintVisible(visible);
        }
    }

    @Override
    public final void setClipBounds(Rect clip) {
        // Clearing invalidates, so the whole view is drawn again without a clip.
        if (clip == null) {
            invalidate();
            this.clipRect = null;
        } else if (!clip.equals(this.clipRect)) {
            if (this.clipRect == null) {
                invalidate();
                this.clipRect = new Rect(clip);
                return;
            }
            invalidate(Math.min(this.clipRect.left, clip.left), Math.min(this.clipRect.top, clip.top), Math.max(this.clipRect.right, clip.right), Math.max(this.clipRect.bottom, clip.bottom));
            this.clipRect.set(clip);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.clipRect != null) {
            // The clip limits only what this window's own drawing covers.
            canvas.clipRect(this.clipRect);
        }
        super.onDraw(canvas);
    }

    @Override
    public final View getShareButton() {
        return this.titleBar.avatarView;
    }

    public final void switchTransition(boolean toTop) {
        // The transition view is detached first because adding a view that already has a parent
        // throws. It is then re-added on top of baseLayer.
        removeFromParent(getTransitionView());
        this.baseLayer.addView(getTransitionView(), createContentLayoutParams());
        DualPanelLayout transitionView = this.transitionView;
        ChatTagBar tagBar = this.contentView.getInfoView();
        PrivateMessageBar toolbar = this.menuOverlay.toolbar;
        ChannelTabBar2 tabs = this.contentView.resultAdapter;
        FrameLayout container = this.menuOverlay.contentLayout;
        // Animation needs the tag bar, overlay toolbar, tab bar and overlay container, and no
        // animation already running. If any is missing or busy, the transition view is just
        // detached and nothing moves.
        boolean canAnimate = (tagBar == null || toolbar == null || tabs == null || container == null || !transitionView.isAnimationIdle()) ? false : true;
        if (!canAnimate) {
            DualPanelLayout.detachFromParent(transitionView);
            return;
        }
        transitionView.removeAllViews();
        transitionView.animatorSet = new AnimatorSet();
        // Toward the top, the top-left view slides down by barHeight, the bottom-left view slides
        // up into place, the top-right fades out and the bottom-right fades in. The other
        // direction runs the reverse. All four animators run together for 200 ms.
        if (toTop) {
            transitionView.setTopViews(tagBar, tabs);
            transitionView.setBottomViews(toolbar, container);
            transitionView.animatorSet.playTogether(ObjectAnimator.ofFloat(transitionView.topLeftView, "translationY", new float[]{0.0f, transitionView.barHeight}), ObjectAnimator.ofFloat(transitionView.bottomLeftView, "translationY", new float[]{transitionView.barHeight, 0.0f}), ObjectAnimator.ofFloat(transitionView.topRightView, "alpha", new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(transitionView.bottomRightView, "alpha", new float[]{0.0f, 1.0f}));
        } else {
            transitionView.setBottomViews(toolbar, container);
            transitionView.setTopViews(tagBar, tabs);
            transitionView.animatorSet.playTogether(ObjectAnimator.ofFloat(transitionView.topLeftView, "translationY", new float[]{transitionView.barHeight, 0.0f}), ObjectAnimator.ofFloat(transitionView.bottomLeftView, "translationY", new float[]{0.0f, transitionView.barHeight}), ObjectAnimator.ofFloat(transitionView.bottomRightView, "alpha", new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(transitionView.topRightView, "alpha", new float[]{0.0f, 1.0f}));
        }
        transitionView.animatorSet.setDuration(200L);
        // The end listener receives the direction so it can finish the swap when the animation
        // ends.
        transitionView.animatorSet.addListener(new PanelAnimEndListener(transitionView, toTop));
        transitionView.animatorSet.start();
    }

    /**
     * Created on first use and kept for the window's lifetime, so the animatorSet and idle checks
     * always refer to the same layout.
     */
    public final DualPanelLayout getTransitionView() {
        if (this.transitionView == null) {
            this.transitionView = new DualPanelLayout(getContext(), this);
        }
        return this.transitionView;
    }
}
