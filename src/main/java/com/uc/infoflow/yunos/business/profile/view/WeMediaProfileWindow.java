/*
 * Shows one wemedia account's profile as a scrolling column: header, expandable info panel,
 * article panel, divider and follow button, stacked in that order. Data events tagged with the
 * account's id fill these views, and the window is only updated while it is not paused. Clicks,
 * header actions and visibility changes become numbered events sent to the dispatcher listener,
 * each with a pooled EventBundle that is recycled right after the call. setClipBounds and onDraw
 * clip the drawing, and getAnchorView supplies the avatar for transitions.
 */
package com.uc.infoflow.yunos.business.profile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowLayerMode;
import com.uc.framework.WindowEventListener;
import com.uc.framework.TransitionTargetWindow;
import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.BaseButton;
import com.uc.framework.ui.widget.titlebar.OnActionListener;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.wemedia.core.DataHolder;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.wemedia.core.Event;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;
import com.uc.infoflow.yunos.business.wemedia.follow.ArticleEvent;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.stat.StatInfo;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;
import com.uc.infoflow.yunos.business.wemedia.cache.BaseLoadRequest;
import com.uc.infoflow.yunos.business.wemedia.cache.ItemCounter;
import com.uc.infoflow.yunos.business.channeltab.WeMediaHeaderView;
import com.uc.infoflow.yunos.business.menu.popup.item.LineItem;

import java.util.LinkedHashMap;

public final class WeMediaProfileWindow extends BaseWindow implements View.OnClickListener, WindowEventListener, TransitionTargetWindow, OnActionListener, ActionListener, DataObserver {
  /**
   * While true, visibility changes 6 and 7 send no events to the dispatcher; change 6 then resets
   * it to false.
   */
  public boolean busy = false;
  /**
   * Null means the window draws unclipped; otherwise onDraw clips to this rectangle.
   */
  private Rect clipBounds;
  private final ActionListener dispatcher;
  private final Invoker2 cardSource;
  private ExpandableInfoView infoPanel;
  private View divider;
  private LinearLayout contentLayout;
  /**
   * Set when the window is hidden (visibility 7), and makes onData ignore every event until
   * visibility 6 clears it.
   */
  private boolean paused;
  private ScrollView scrollView;
  private BaseButton followButton;
  public WeMediaHeaderView headerView;
  private PersonalArticleView actionPanel;
  public StatInfo wemediaInfo;
  public String wemediaId;
  private DataHolder dataProvider;
  private final WindowEventListener pageController;

  @Override
  public final TextView getHeaderTitle() {
    return this.headerView.titleText;
  }

  public WeMediaProfileWindow(Context context, WindowEventListener windowEventListener, String wemediaId, ActionListener listener, DataHolder dataProvider, Invoker2 cardSource) {
    super(context, windowEventListener, WindowLayerMode.DEFAULT);
    this.pageController = windowEventListener;

    this.dispatcher = listener;
    this.wemediaId = wemediaId;
    this.dataProvider = dataProvider;
    this.cardSource = cardSource;

    // contentLayout is assigned in createContentView, so that method must have run before this
    // point or these addView calls fail; the add order sets the top-to-bottom order on screen.
    LinearLayout personalInfoLayout = this.contentLayout;
    this.headerView = new WeMediaHeaderView(this.mContext);
    this.headerView.headerBar.setCallback(this);
    personalInfoLayout.addView(this.headerView);

    personalInfoLayout = this.contentLayout;
    this.infoPanel = new ExpandableInfoView(this.mContext, this);
    personalInfoLayout.addView(this.infoPanel, WeMediaProfileWindow.createFullWidthParams());

    personalInfoLayout = this.contentLayout;
    this.actionPanel = new PersonalArticleView(this.mContext, this.wemediaId, this);
    this.actionPanel.moreButton.setOnClickListener(this);
    personalInfoLayout.addView(this.actionPanel, WeMediaProfileWindow.createFullWidthParams());

    personalInfoLayout = this.contentLayout;
    this.divider = new LineItem(this.mContext);
    personalInfoLayout.addView(this.divider);

    personalInfoLayout = this.contentLayout;
    // The follow button starts GONE; onData shows it only once the subscriber is loaded and is
    // neither followed nor default.
    this.followButton = new FollowButton(this, this.mContext);
    ((ATTextView)this.followButton.getContent()).setText(ResourceUtil.getString(R.string.wemedia_follow));
    ((ATTextView)this.followButton.getContent()).setGravity(Gravity.CENTER);
    float textSize = DensityUtil.dpToPx(this.mContext, 16.0f);
    ((ATTextView)this.followButton.getContent()).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    this.followButton.setOnClickListener(this);
    // Id 2 is the value onClick's case 2 matches to send the follow event.
    this.followButton.setId(2);
    this.followButton.setVisibility(View.GONE);

    // The button is 44dp tall, with 15dp margins on both sides, 20dp above and none below.
    int heightInPx = (int)DensityUtil.dpToPx(this.mContext, 44.0f);
    int sideMargin = (int)DensityUtil.dpToPx(this.mContext, 15.0f);
    int topMargin = (int)DensityUtil.dpToPx(this.mContext, 20.0f);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightInPx);
    params.setMargins(sideMargin, topMargin, sideMargin, 0);
    personalInfoLayout.addView(this.followButton, params);

    this.applyBackgroundColor();
  }

  private static LinearLayout.LayoutParams createFullWidthParams() {
    return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  public final int getStatusBarColor() {
    // The fake status bar color is derived by blending its own theme color with the window
    // background color, so it changes with the theme.
    return ResourceUtil.blendColors(ThemeManager.getInstance().currentTheme.getColor("custom_fake_statusbar_background_color"), ThemeManager.getInstance().currentTheme.getColor("default_background_color"));
  }

  @Override
  public final boolean handleAction(int messageId, EventBundle arg2, EventBundle outArgs) {
    boolean handled = false;
    switch(messageId) {
      case 14:
        // reported here, then still passed on to the dispatcher
        arg2.put(MenuIds.MENU_ID_14, this.wemediaId);
        WeMediaStatsHolder.getInstance();
        WeMediaStats.reportHomeClick(this.wemediaInfo, "history");
      break;
      // Only reported; setting handled stops the dispatcher from seeing this message.
      case 58:
        WeMediaStatsHolder.getInstance();
        WeMediaStats.reportHomeClick(this.wemediaInfo, "more_info");
        handled = true;
        break;
      default:
        handled = false;
        break;
    }
    // The short-circuit skips the dispatcher when the message was handled here; case 14 and
    // unknown ids still reach it.
    return handled || this.dispatcher.handleEvent(messageId, arg2, outArgs);
  }

  @Override
  public final void onData(Event dataEvent) {
    ItemCounter counter;
    // Events arriving while the window is hidden are dropped, not queued, so the views keep their
    // old data until a new event comes in.
    if (this.paused) return;

    // Each event names the account it belongs to; events for other accounts are ignored.
    if (!StringUtils.equals(dataEvent.message, this.wemediaId)) return;

    if (dataEvent instanceof ItemCounter) {
      counter = (ItemCounter)dataEvent;
      if (counter.code == ItemKind.MODE_ONE) {
        // The event only signals that data is ready; the subscriber itself is read from the shared
        // data holder, and a null result leaves the views unchanged.
        SubscriberInfo subscriber = (SubscriberInfo)this.dataProvider.getData();
        if (subscriber == null) return;

        this.headerView.loadAvatar(subscriber.avatarUrl);
        this.headerView.setTitle(subscriber.wmName);

        ExpandableInfoView infoPanel = this.infoPanel;
        // A LinkedHashMap keeps the insertion order, so the info panel lists introduction, contact
        // and location in that order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        ExpandableInfoView.putValueOrPlaceholder(map, ResourceUtil.getString(R.string.wemedia_personal_info), subscriber.introduction);
        ExpandableInfoView.putValueOrPlaceholder(map, ResourceUtil.getString(R.string.wemedia_contact), subscriber.contact);
        ExpandableInfoView.putValueOrPlaceholder(map, ResourceUtil.getString(R.string.wemedia_location), subscriber.location);
        infoPanel.populateItems(map);

        // The follow button and the divider above it are shown or hidden together, so the divider
        // never stands alone.
        if (subscriber.isFollowed() || subscriber.isDefault()) {
          this.followButton.setVisibility(View.GONE);
          this.divider.setVisibility(View.GONE);
        } else {
          this.followButton.setVisibility(View.VISIBLE);
          this.divider.setVisibility(View.VISIBLE);
        }

        if (subscriber.isDefault()) {
          this.actionPanel.setVisibility(View.GONE);
        } else {
          this.actionPanel.setVisibility(View.VISIBLE);
        }
      }
    } else if (dataEvent instanceof BaseLoadRequest) {
      BaseLoadRequest req = (BaseLoadRequest)dataEvent;
      // Load requests go to the article panel together with the card source it loads from.
      this.actionPanel.handleEvent(this.cardSource, req);
    } else if (dataEvent instanceof ArticleEvent) {
      ArticleEvent articleEvent = (ArticleEvent)dataEvent;
      if (articleEvent.code == ItemKind.MODE_ONE) {
        // Event 12 carries only the window, while event 13 carries the account id as well.
        if (!articleEvent.followed) {
          EventBundle event = EventBundle.obtain();
          event.put(MenuIds.MENU_ID_13, this);
          this.dispatcher.handleEvent(12, event, null);
          event.recycle();
        } else {
          EventBundle event = EventBundle.obtain();
          event.put(MenuIds.MENU_ID_14, this.wemediaId);
          event.put(MenuIds.MENU_ID_13, this);
          this.dispatcher.handleEvent(13, event, null);
          event.recycle();
        }
      }
    }
  }

  @Override
  protected final ViewGroup createContentView() {
    this.scrollView = new ScrollView(this.mContext);
    // fillViewport stretches the content to at least the screen height when the profile is short.
    this.scrollView.setFillViewport(true);

    // A ScrollView takes a single direct child, so the column is wrapped in this FrameLayout.
    FrameLayout scrollContentLayout = new FrameLayout(this.mContext);
    this.contentLayout = new LinearLayout(this.mContext);
    this.contentLayout.setOrientation(LinearLayout.VERTICAL);
    // The 20dp bottom padding keeps the follow button off the bottom edge when scrolled to the
    // end.
    this.contentLayout.setPadding(0, 0, 0, (int)DensityUtil.dpToPx(this.mContext, 20.0f));
    scrollContentLayout.addView(this.contentLayout);
    this.scrollView.addView(scrollContentLayout);

    return this.scrollView;
  }

  @Override
  protected final void onThemeChanged() {
    super.onThemeChanged();
    this.applyBackgroundColor();
    // The panels are null-checked here, but headerView is not, so it must exist whenever the theme
    // changes.
    if (this.actionPanel != null) this.actionPanel.onThemeChanged();
    if (this.infoPanel != null) this.infoPanel.refreshTheme();
    this.headerView.refreshTheme();
  }

  private void applyBackgroundColor() {
    this.rootView.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_background_color"));
  }

  @Override
  public final void onAction(int actionCode) {
    if (actionCode == 90001) {
      // Action 90001 from the header bar makes the controller show the page; any other code is
      // ignored.
      this.pageController.setPageVisible(true);
    }
  }

  @Override
  public final void onClick(View view) {
    EventBundle event = EventBundle.obtain();
    // Every click event carries the account id, and the bundle is recycled at the end whatever the
    // view id, including ids with no case.
    event.put(MenuIds.MENU_ID_14, this.wemediaId);

    switch (view.getId()) {
      case 1:
        WeMediaStatsHolder.getInstance();
        WeMediaStats.reportHomeClick(this.wemediaInfo, "more_info");
      break;
      case 2:
        // The follow event also carries the account's stat info for the handler.
        event.put(MenuIds.MENU_ID_18, this.wemediaInfo);
        this.dispatcher.handleEvent(18, event, null);

        WeMediaStatsHolder.getInstance();
        WeMediaStats.reportHomeClick(this.wemediaInfo, "follow");
      break;
      case 3:
        this.dispatcher.handleEvent(17, event, null);

        WeMediaStatsHolder.getInstance();
        WeMediaStats.reportHomeClick(this.wemediaInfo, "more_article");
      break;
    }

    event.recycle();
  }

  @Override
  public final void onVisibilityChanged(byte visibility) {
    switch (visibility) {
      // Case 6 resumes updates: unless busy, event 44 is sent with the window, then paused and
      // busy are both cleared.
      case 6:
        if (!this.busy) {
          EventBundle event = EventBundle.obtain();
          event.put(MenuIds.MENU_ID_13, this);
          this.dispatcher.handleEvent(44, event, null);
          event.recycle();
        }
        this.paused = false;
        this.busy = false;
      break;
      // Case 7 pauses only when not busy. For example, if busy is true on 7, no event 49 is sent
      // and paused keeps its value; the next 6 then skips event 44 and clears busy.
      case 7:
        if (!this.busy) {
          EventBundle event = EventBundle.obtain();
          event.put(MenuIds.MENU_ID_14, this.wemediaId);
          this.dispatcher.handleEvent(49, event, null);
          event.recycle();
          this.paused = true;
        }
      break;
    }
    // The base class gets every visibility value, including ones not handled above.
    super.onVisibilityChanged(visibility);
  }

  @Override
  public final View getAnchorView() {
    return this.headerView.avatarView;
  }

  @Override
  public final void setClipBounds(Rect targetBounds) {
    if (targetBounds != null) {
      // An unchanged rectangle causes no redraw.
      if (!targetBounds.equals(this.clipBounds)) {
        if (this.clipBounds == null) {
          this.invalidate();
          // A copy is stored so later changes to the caller's Rect don't move the clip.
          this.clipBounds = new Rect(targetBounds);
        } else {
          // The dirty area is the union of the old and new clips. For example, old (0,0,100,100)
          // and new (50,50,200,150) give (0,0,200,150), so areas that leave or enter the clip are
          // both redrawn.
          this.invalidate(Math.min(this.clipBounds.left, targetBounds.left), Math.min(this.clipBounds.top, targetBounds.top), Math.max(this.clipBounds.right, targetBounds.right), Math.max(this.clipBounds.bottom, targetBounds.bottom));
          this.clipBounds.set(targetBounds);
        }
      }
    } else {
      // Clearing the clip invalidates, so the whole window is drawn again.
      this.invalidate();
      this.clipBounds = null;
    }
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    if (this.clipBounds != null) {
      // Clipping before super.onDraw limits what the window itself paints to the current bounds.
      canvas.clipRect(this.clipBounds);
    }
    super.onDraw(canvas);
  }
}
