/*
 * Hosts the main channel screen. The constructor builds a root view holding a bottom-aligned tip
 * bar and a TopTabBar stored as bottomPanel, sets a four-item BottomBar as the container's header
 * view, then registers for status events. Tab switches arrive through onTabChanged, which fetches
 * each tab's page from the message dispatcher on first use, caches it by index in pageCache, swaps
 * it into the container and adjusts the audio player. handleMessage reacts to dispatcher messages
 * for foregrounding, forwarding, the home hint and guide, tab badges and the player tip bar.
 * onStateChanged can show a guide overlay, which action 341 later removes, and the window
 * container is added to the window manager only on the first MSG_FOREGROUND message.
 */
package com.uc.infoflow.yunos.main;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.system.SystemHelper;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.config.Preferences;
import com.uc.framework.Page;
import com.uc.framework.MessageIds;
import com.uc.framework.EventIds;
import com.uc.framework.WindowEventListener;
import com.uc.framework.ui.animation.interpolator.EaseInterpolator;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.ActivityStateListener;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.wemedia.widgets.GuideAnimatorListener;
import com.uc.infoflow.yunos.business.wemedia.widgets.GuideOverlay;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelPanel;
import com.uc.infoflow.yunos.channel.widget.player.AudioPlayer;
import com.uc.infoflow.yunos.channel.widget.player.PlayerController;
import com.uc.infoflow.yunos.channel.widget.player.PlayerOverlayView;
import com.uc.infoflow.yunos.channel.widget.player.PlayerTask;
import com.uc.infoflow.yunos.channel.widget.player.PlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.core.Environment;
import com.uc.framework.AbstractController;
import com.uc.framework.BaseWindow;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class ChannelMainWindow extends AbstractController implements WindowEventListener, ActionListener, OnTabSelectListener {
    private BottomBar bottomTabBar;
    private TopTabBar bottomPanel;
    private MainView windowContainer;
    private GuideOverlay guideOverlay;
    private TipBar tipBar;
    private final Environment environment;

    /**
     * Maps a tab index to its Page and is filled lazily by onTabChanged; an index with no matching
     * window stores null, so that lookup is repeated on the next switch.
     */
    private SparseArray pageCache = new SparseArray();
    /**
     * Set by the first MSG_FOREGROUND, so the container is added to the window manager once; later
     * foreground messages skip that whole block.
     */
    private boolean messageHandled = false;

    /**
     * Time in ms of the back press that last showed the exit toast; starting at 0 makes the first
     * press always show the toast, since any current clock value minus 0 exceeds 2000.
     */
    private long lastBackPressTime = 0;

    public ChannelMainWindow(Environment environment) {
        super(environment);
        this.environment = environment;
        // Every view built below is attached to this container's rootLayout or header, so the
        // container must exist first.
        this.windowContainer = new MainView(this.environment.mContext, this);

        this.tipBar = new TipBar(mContext);
        RelativeLayout.LayoutParams tipBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.tipBar.setLayoutParams(tipBarLayoutParams);
        // Hidden until a player toggle message shows it.
        this.tipBar.setVisibility(View.GONE);
        this.windowContainer.rootLayout.addView(this.tipBar);

        this.bottomPanel = new TopTabBar(mContext, this, this);
        this.bottomPanel.setLayoutParams(MainView.contentLayoutParams());
        this.windowContainer.rootLayout.addView(this.bottomPanel);

        // Four tab items for indices 0 to 3, the same indices onTabChanged maps to the home,
        // wemedia, video and user-centre windows. Only item 0 gets the extra home icons and label
        // that MSG_REFRESH_HOME_ICON reads later.
        List tabItems = new ArrayList(3);
        tabItems.add(new TabItem(0, "iconRefresh.png", ResourceUtil.getString(R.string.bottomtab_refresh), "iconRefresh_wt.png", "", "icon_home.png", "icon_home_wt.png", ResourceUtil.getString(R.string.bottomtab_home)));
        tabItems.add(new TabItem(1, "icon_subscribe.png", ResourceUtil.getString(R.string.bottomtab_wemedia), "icon_subscribe_wt.png", ""));
        tabItems.add(new TabItem(2, "icon_video.png", ResourceUtil.getString(R.string.bottomtab_video), "icon_video_wt.png", ""));
        tabItems.add(new TabItem(3, "icon_me.png", ResourceUtil.getString(R.string.bottomtab_usercenter), "icon_me_wt.png", ""));

        this.bottomTabBar = new BottomBar(mContext, tabItems, this);
        this.bottomTabBar.setLayoutParams(MainView.bottomLayoutParams());
        this.bottomTabBar.setId(R.id.channelbottomview);
        // The bottom bar is not added to rootLayout here; it is handed to the container as its
        // header view.
        this.windowContainer.headerView = this.bottomTabBar;
        // Only status changes are registered here, and onEvent narrows them down to a fixed set of
        // status codes.
        EventCenter.getInstance().addListener(this, EventIds.EVENT_STATUS_CHANGED);
    }

    @Override
    protected final boolean isBackBlocked() {
        return super.isBackBlocked();
    }

    @Override
    public final boolean onKeyEvent(BaseWindow src, int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Reacting on key-up only handles each press once. Every
        // back key-up is consumed here, even when the tablet branch below is skipped.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            // The double-press exit applies only on tablets, only when back is not blocked, and
            // only when the app context is an Activity.
            if (DensityUtil.isTablet && (!isBackBlocked()) && ((AppContextHolder.mContext instanceof Activity))) {
                Activity activity = (Activity) AppContextHolder.mContext;
                long currTime = System.currentTimeMillis();
                // A second back press within two seconds closes the activity.
                if (currTime - this.lastBackPressTime > 2000L) {
                    ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.more_click_back), 0);
                    this.lastBackPressTime = currTime;
                } else {
                    activity.finish();
                }
            }
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public final Object getMessageResult(Message message) {
        Object result;
        // The selected-tab query is answered from the BottomBar's selectedIndex, or -1 when the
        // bar is absent.
        if (MessageIds.MSG_GET_SELECTED_TAB == message.what) {
            if (this.bottomTabBar != null) {
                result = Integer.valueOf(this.bottomTabBar.selectedIndex);
            } else
                result = Integer.valueOf(-1);
        } else {
            // For a save-state request the current page is notified first; the message then still
            // goes to the superclass, which supplies the result.
            if ((MessageIds.MSG_PAGE_SAVE_STATE == message.what) && (this.windowContainer != null)) {
                SystemHelper.notifyView(this.windowContainer.getCurrentPage());
            }
            result = super.getMessageResult(message);
        }
        return result;
    }

    @Override
    public final void handleMessage(Message message) {

        if ((MessageIds.MSG_FOREGROUND == message.what) && (!this.messageHandled)) {
            this.windowManager.addWindow(this.windowContainer);
            this.messageHandled = true;

            // When the message object is an ActivityStateListener, it gets onForeground before the
            // initial selection of tab 0 and onBackground right after it.
            if ((message.obj instanceof ActivityStateListener)) {
                ((ActivityStateListener) message.obj).onForeground();
            }

            if (this.bottomPanel != null) {
                this.bottomPanel.selectTab(0, true);
            }

            if ((message.obj instanceof ActivityStateListener)) {
                ((ActivityStateListener) message.obj).onBackground();
            }
        }
        if (message.what == MessageIds.MSG_FORWARD_REQUEST)
        {
            // A forward request with no object is ignored. Otherwise tab 0 is selected, and the
            // same object is re-posted as MSG_FORWARD_TARGET through the dispatcher rather than
            // being handled inline.
            if (message.obj != null) {
                if (this.bottomPanel != null) {
                    this.bottomPanel.selectTab(0, false);
                }
                Message msg = Message.obtain();
                msg.what = MessageIds.MSG_FORWARD_TARGET;
                msg.obj = message.obj;
                this.messageDispatcher.sendMessageDelayed(msg, 0L);
            }
        }
        else if (message.what == MessageIds.MSG_REFRESH_HOME_ICON)
        {
            // Resets the first tab button. Its icons come from the first TabItem's homeNormalIcon
            // and normalIcon and its text from that item's text field; setAlphaAnimated(1.0F,
            // 0.0F) then runs on the same button.
            if (this.bottomTabBar != null) {
                BottomBar tabBar = this.bottomTabBar;
                TabButton icon = (TabButton)tabBar.getChildAt(0);
                String normalIcon = ((TabItem) tabBar.tabItems.get(0)).homeNormalIcon;
                String selectedIcon = ((TabItem) tabBar.tabItems.get(0)).normalIcon;
                icon.iconView.setIcons(normalIcon, selectedIcon);
                ((TabButton) tabBar.getChildAt(0)).setText(((TabItem) tabBar.tabItems.get(0)).text);
                TabButton tabButton = (TabButton) tabBar.getChildAt(0);
                tabButton.setAlphaAnimated(1.0F, 0.0F);
            }
        }
        else if (message.what == MessageIds.MSG_SHOW_HOME_GUIDE)
        {
            if (this.bottomTabBar != null) {
                // limit is the stored time plus 86400000 ms, one day. Example: a stored 0 gives a
                // limit of 86400000, which any real clock value passes; a stored T passes only a
                // day after T. The hint needs its flag unset and that day elapsed. In every other
                // case the guide is shown instead, provided clicks are not locked, and both need
                // tab 0 selected.
                long limit = Preferences.getLong("D63203E02C9DCF59600B2F18ACA57E5C", 0L) + 86400000L;
                long cur = System.currentTimeMillis();
                boolean showed = Preferences.getBoolean("DC9751FEA112240C335DDA832F81CAEB", false);
                if (!showed && cur - limit > 0L) {
                    BottomBar tabBar = this.bottomTabBar;
                    if (tabBar.selectedIndex == 0) {
                        ((HomeTabButton) tabBar.getChildAt(0)).showHomeHint();
                    }
                } else {
                    BottomBar tabBar = this.bottomTabBar;
                    if ((tabBar.selectedIndex == 0) && (!tabBar.clickLocked)) {
                        ((HomeTabButton) tabBar.getChildAt(0)).showHomeGuide();
                    }
                }
            }
        }
        else if (message.what == MessageIds.MSG_HIDE_HOME_HINT)
        {
            // The hint is hidden only while tab 0 is selected; on other tabs this message does
            // nothing.
            if (this.bottomTabBar != null) {
                BottomBar tabBar = this.bottomTabBar;
                if (tabBar.selectedIndex == 0) {
                    ((HomeTabButton) tabBar.getChildAt(0)).hideHomeHint();
                }
            }
        }
        else if (message.what == MessageIds.MSG_SET_TAB_BADGE)
        {
            if (this.bottomTabBar != null) {
                BottomBar tabBar = this.bottomTabBar;
                // arg1 is the tab index, and obj must be a non-null Boolean because it is unboxed.
                // The bounds check ignores out-of-range indexes, for example 4 with four children,
                // and ignores children that are not TabButtons.
                int index = message.arg1;
                boolean shown = (Boolean) message.obj;
                if ((tabBar.getChildCount() > index) && (index >= 0) && ((tabBar.getChildAt(index) instanceof TabButton)))
                    ((TabButton) tabBar.getChildAt(index)).setBadgeVisible(shown);
            }
        }
        else if (message.what == MessageIds.MSG_TOGGLE_PLAYER)
        {
            if (this.tipBar != null) {
                TipBar tbar = this.tipBar;
                // obj must be a non-null Boolean, and arg1 selects the player type. Only type 1
                // creates, shows or hides the player view; showing with any other type only makes
                // the tip bar visible.
                boolean show = (Boolean) message.obj;
                int tp = message.arg1;
                if (show) {
                    tbar.setVisibility(View.VISIBLE);
                    if (tp == 1) {
                        // The player view is created once and then reused. The parent check keeps
                        // it from being added to the tip bar twice, which Android rejects for a
                        // view that already has a parent.
                        if (tbar.playerView == null) {
                            tbar.playerView = new PlayerView(tbar.getContext(), tbar);
                        }
                        if (tbar.playerView.getParent() == null) {
                            tbar.addView(tbar.playerView);
                        }
                        PlayerView player = tbar.playerView;
                        // State 1 marks the player as shown, so a repeated show message does not
                        // replay the animation.
                        if (player.state != 1) {
                            player.state = 1;
                            // Type 1 is Animation.RELATIVE_TO_SELF, so the view starts one full
                            // own height below its place and slides up into it over 200 ms.
                            TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1,
                                    0.0F);
                            animation.setDuration(200L);
                            player.startAnimation(animation);
                            // Before the controller is shown, the overlay is reset to state 1 and
                            // offset by the parent's current height, with the primary view fully
                            // opaque at 255 and the secondary view fully transparent.
                            PlayerOverlayView overlay = player.overlay;
                            overlay.state = 1;
                            overlay.offset = overlay.parentView.getHeight();
                            overlay.primaryView.setAlpha(255);
                            overlay.secondaryView.setAlpha(0);
                            overlay.invalidate();
                            player.controller.show();
                        }
                    }
                } else if ((tp == 1) && (tbar.playerView != null) && (tbar.playerView.getVisibility() == View.VISIBLE)) {
                    tbar.playerView.hide();
                }
            }
        }
        else if (message.what == MessageIds.MSG_REFRESH_CHANNEL)
        {
            ((ChannelPanel) this.messageDispatcher.getWindow(MessageIds.WINDOW_HOME)).refreshCurrentTab();
        }
        else if (message.what == MessageIds.MSG_RESTORE_LAYOUT)
        {
            // Re-enables the tab bar, then returns the TopTabBar to tab 0.
            this.windowManager.setTabBarEnabled(true);
            if (this.bottomPanel != null) {
                this.bottomPanel.selectTab(0, false);
            }
        }
        else if (message.what == MessageIds.MSG_SELECT_TOP_TAB) {
            // Selects index 2 of the TopTabBar, not of the BottomBar.
            if (this.bottomPanel != null)
                this.bottomPanel.selectTab(2, false);
        }
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.EVENT_THEME_CHANGED) {
            this.windowContainer.applyTheme();
        } else if ((event.id == EventIds.EVENT_STATUS_CHANGED) && ((event.data instanceof Bundle))) {
            int statusDelta = ((Bundle) event.data).getInt("status");
            // Only these status codes reload the avatar; other codes, and event data that is not a
            // Bundle, are ignored.
            if ((statusDelta == 103) || (statusDelta == 101) || (statusDelta == 105) || (statusDelta == 119) || (statusDelta == 117) || (statusDelta == 107)) {
                this.bottomPanel.loadAvatar();
            }
        }
    }

    @Override
    public final void onTabChanged(int oldTabIndex, int newTabIndex, boolean fromClick) {
        // The tab-change event is dispatched before any page work, on every call, including a
        // re-selection of the same tab.
        HashMap data = new HashMap();
        data.put("oldIndex", Integer.valueOf(oldTabIndex));
        data.put("newIndex", Integer.valueOf(newTabIndex));
        data.put("manual", Boolean.valueOf(fromClick));
        EventCenter.getInstance().dispatch(Event.create(EventIds.EVENT_TAB_CHANGED, data));

        // Re-selecting the current tab only scrolls its cached page to the top, and only when the
        // selection came from a click.
        if ((oldTabIndex == newTabIndex) && (oldTabIndex >= 0)) {
            if (fromClick) {
                Page curWindow = (Page) this.pageCache.get(newTabIndex);
                if (curWindow != null)
                    curWindow.onScrollToTop();
            }
        } else {
            // An old index of -1 marks the first selection, which skips both the click report here
            // and the player handling below.
            if (oldTabIndex != -1) {
                boolean newMode = Preferences.getBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false);
                HomeStatReporter.getInstance();
                HomeStatReporter.reportTabClick(newTabIndex, newMode);
            }
            // pageCache.get on -1 or on an unfilled index returns null, so in that case there is
            // no old page to remove.
            Page oldPage = (Page) this.pageCache.get(oldTabIndex);
            Page newPage = (Page) this.pageCache.get(newTabIndex);
            // An index outside 0 to 3 leaves newPage null; that null is cached and no content is
            // set.
            if (newPage == null) {
                if (newTabIndex == 0) {
                    newPage = (Page) this.messageDispatcher.getWindow(MessageIds.WINDOW_HOME);
                } else if (newTabIndex == 2) {
                    newPage = (Page) this.messageDispatcher.getWindow(MessageIds.WINDOW_VIDEO);
                } else if (newTabIndex == 3) {
                    newPage = (Page) this.messageDispatcher.getWindow(MessageIds.WINDOW_USER_CENTER);
                } else if (newTabIndex == 1) {
                    newPage = (Page) this.messageDispatcher.getWindow(MessageIds.WINDOW_WEMEDIA);
                }
                this.pageCache.put(newTabIndex, newPage);
            }
            // The new page is set into the container before the old one is notified with event
            // 1002 and removed from pageContainer.
            if (newPage != null) {
                this.windowContainer.setContent(newPage);
            }
            if (oldPage != null) {
                BaseWindow container = this.windowContainer;
                oldPage.notifyEvent(1002, null, null);
                container.pageContainer.removeView(oldPage);
            }
            if (oldTabIndex != -1) {
                MainView.emptyHook();
                PlayerController controller = PlayerController.getInstance();
                // Leaving for any tab other than 0 hides the player controller. Coming back to tab
                // 0 while audio is playing posts a PlayerTask to the scheduler after 50 ms instead
                // of acting at once.
                if (newTabIndex != 0) {
                    controller.setVisible(false);
                } else {
                    AudioPlayer player = AudioPlayer.getInstance();
                    if (player.mediaPlayer.isPlaying()) {
                        PlayerTask task = new PlayerTask(controller);
                        TaskScheduler.postDelayed(2, task, 50L);
                    }
                }
            }
        }
    }

    @Override
    public final void onPageHidden() {
    }

    @Override
    public final void onStateChanged(BaseWindow window, byte orientation) {
        // The container's content view receives every orientation change with the current screen
        // size, before the guide check runs.
        if ((this.windowContainer != null) && (this.windowContainer.contentView != null)) {
            this.windowContainer.contentView.onStateChanged(orientation, this.windowManager.getScreenWidth(), this.windowManager.getScreenHeight());
        }

        // The guide needs a MainView window, orientation 1 or 2, and both preference flags unset.
        // The first flag is set after the overlay starts, so after one showing this branch no
        // longer passes.
        if ((window instanceof MainView)
                && ((orientation == 2) || (orientation == 1))
                && (!Preferences.getBoolean("A8BA26A0C74FF80C6E1172E9E26B42D9", false))
                && (!Preferences.getBoolean("DD6638E91E6333917A520450479FA238", false))) {
            long guideTime = Preferences.getLong("4F947CAD1E9150A21911CEB0BEB8FC13", 0L);
            // The guide is shown only within 600 ms of the stored guide time. Example: a stored
            // 50000 with now at 50400 gives 400, so it shows; now at 50700 gives 700, so it does
            // not. A stored 0 never shows it.
            if ((guideTime > 0L)
                    && (SystemTimeUtils.getTimeMillis() - guideTime < 600L)) {
                int tabCount;
                // The overlay is created once, using the BottomBar's item count or 0 when that
                // list is null. A reused overlay is removed first, so it is never added to
                // rootLayout twice.
                if (this.guideOverlay == null) {
                    BottomBar tabBar = this.bottomTabBar;
                    if (tabBar.tabItems != null)
                        tabCount = tabBar.tabItems.size();
                    else
                        tabCount = 0;
                    this.guideOverlay = new GuideOverlay(mContext, this, tabCount);
                } else {
                    this.windowContainer.rootLayout.removeView(this.guideOverlay);
                }

                RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                this.guideOverlay.setLayoutParams(rlparams);
                this.windowContainer.rootLayout.addView(this.guideOverlay);

                GuideOverlay overlay = this.guideOverlay;
                // The tip view, confirm button and guide line each fade in while sliding up from
                // 20, 30 and 70 dp below their place. All three last the same 500 ms, so the items
                // that start farther away move faster.
                TranslateAnimation movein = new TranslateAnimation(0.0F, 0.0F,
                        ResourceUtil.dpToPx(20.0F), 0.0F);
                AlphaAnimation anim = new AlphaAnimation(0, 1);
                AnimationSet set = new AnimationSet(true);
                set.setDuration(500);
                set.setInterpolator(new EaseInterpolator());
                set.addAnimation(movein);
                set.addAnimation(anim);
                overlay.tipView.startAnimation(set);

                movein = new TranslateAnimation(0.0F, 0.0F,
                        ResourceUtil.dpToPx(30.0F), 0.0F);
                anim = new AlphaAnimation(0, 1);
                set = new AnimationSet(true);
                set.setDuration(500);
                set.setInterpolator(new EaseInterpolator());
                set.addAnimation(movein);
                set.addAnimation(anim);
                overlay.confirmButton.startAnimation(set);

                movein = new TranslateAnimation(0.0F, 0.0F,
                        ResourceUtil.dpToPx(70.0F), 0.0F);
                anim = new AlphaAnimation(0, 1);
                set = new AnimationSet(true);
                set.setDuration(500);
                set.setInterpolator(new EaseInterpolator());
                set.addAnimation(movein);
                set.addAnimation(anim);
                overlay.guideLine.startAnimation(set);

                // A separate 300 ms animator runs integer values from 0 to 127 and hands each
                // update to a GuideAnimatorListener built for this overlay.
                ValueAnimator guideAnim = new ValueAnimator();
                guideAnim.setIntValues(0, 127);
                guideAnim.setDuration(300);
                guideAnim.setInterpolator(new EaseInterpolator());
                guideAnim.addUpdateListener(new GuideAnimatorListener(overlay));
                guideAnim.start();

                Preferences.setBoolean("A8BA26A0C74FF80C6E1172E9E26B42D9", true);
            }
        }
    }

    @Override
    public final boolean handleAction(int actionId, EventBundle arg1, EventBundle arg2) {
        // handled is never changed, so every action returns false to the caller.
        boolean handled = false;
        switch (actionId) {
            // The search button (331) and the logo (360) post the message that opens search or
            // the user centre, and stop video playback directly.
            case 331: {
                this.messageDispatcher.sendEmptyMessageDelayed(MessageIds.MSG_DELAYED_PAUSE, 0L);
                VideoPlayerManager.getInstance().stopPlayback();
                break;
            }
            case 341:
                // Action 341 hides the guide overlay and detaches it. A later
                // orientation change can re-add it.
                this.guideOverlay.setVisibility(View.GONE);
                this.windowContainer.rootLayout.removeView(this.guideOverlay);
                break;
            // Differs from action 331 only in posting MSG_DELAYED_STOP instead of
            // MSG_DELAYED_PAUSE.
            case 360: {
                this.messageDispatcher.sendEmptyMessageDelayed(MessageIds.MSG_DELAYED_STOP, 0L);
                VideoPlayerManager.getInstance().stopPlayback();
                break;
            }
            default:
                break;
        }
        return handled;
    }
}
