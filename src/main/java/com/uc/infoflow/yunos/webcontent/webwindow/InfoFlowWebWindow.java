/*
 * Builds the article-reading window: a web view container sits in the main layout, with a title
 * bar and a bottom toolbar that are both taken from one lazily created ViewComponents instance.
 * Per-URL extra data, such as article info and followed-author info, is kept in a two-level map
 * and read back to set the toolbar comment count, the favorite state and the title bar text.
 * Lifecycle states handled in onStateChanged register and drop event listeners, push content data
 * into the views and report stay time. Single-finger moves are offered to the web view before the
 * window handles them itself, and long presses on images open a save-image menu. Toolbar and title
 * bar clicks become numbered dispatcher events plus statistics reports.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.system.SystemBarHelper;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.assistant.UrlHelper;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.url.UrlUtils;
import com.uc.config.CloudConfig;
import com.uc.feed.sdk.core.model.ArticleInfo;
import com.uc.framework.EventIds;
import com.uc.framework.BasePanel;
import com.uc.framework.WindowManager;
import com.uc.framework.WindowConstants;
import com.uc.framework.WindowEventListener;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.contextmenu.ContextMenuAdapter;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.framework.ui.widget.contextmenu.ContextMenuListener;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.CommentStatsHolder;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.base.stat.StatManager;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;
import com.uc.infoflow.yunos.business.guide.GuideManager;
import com.uc.infoflow.yunos.business.guide.GuideView;
import com.uc.infoflow.yunos.business.feed.items.CopyableItemData;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;
import com.uc.infoflow.yunos.webcontent.client.WebContentListener;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ActionData;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ToolbarItemData;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.uc.framework.WindowLayerMode;
import com.uc.framework.WindowLayoutParams;

public final class InfoFlowWebWindow extends AbstractWebWindow implements View.OnLongClickListener, ContextMenuListener, ActionListener, WebContentListener {
	/**
	 * Set on every ACTION_DOWN; onLongClick replays a tap at this point together with touchDownY.
	 */
	private float touchDownX;
	/**
	 * The window's hashCode, set in the constructor before the web container is built so the
	 * container receives it; also the key for closed-window events and per-window WeMedia stats.
	 */
	public int mId;
	public String url;
	/**
	 * Created by whichever of createToolbar or createTitleBar runs first; the other reuses it. The
	 * toolbar path passes the dispatcher as the listener and the title bar path passes this
	 * window.
	 */
	public ViewComponents viewComponents;
	public WebViewWindow webContainer;
	private final String TAG = "InfoFlowWebWindow";
	public boolean hasContentData = false;
	/**
	 * Cleared on each ACTION_DOWN; once set, later moves in the same gesture skip the web view and
	 * go through normal dispatch.
	 */
	private boolean touchIntercepted = false;
	/**
	 * Mirrors the last flag given to setNightMode, so state changes and scroll progress can
	 * re-apply or toggle the system bar mode.
	 */
	private boolean isLightMode = true;
	/**
	 * Maps a page URL to an inner map of key to object, for example "infoflow_info" to an
	 * ArticleInfo.
	 */
	private HashMap extraData = new HashMap();
	/**
	 * Reused on every qualifying move so dispatchTouchEvent does not allocate a Rect per event.
	 */
	private Rect hitRect = new Rect();
	protected WindowManager windowManager;
	private float touchDownY;
	/**
	 * Reset to true on every state change and cleared for states 3, 5 and 7; dispatchDraw paints
	 * the black mask only while it is true.
	 */
	private boolean shouldDrawMask = true;
	public GuideView guideView;

	/**
	 * Static helper that destroys the web view of the window passed in, not of an instance.
	 */
	static void destroyWebContainer(InfoFlowWebWindow window) {
		window.webContainer.destroyWebView();
	}

	/**
	 * Reuses panel 202 or creates it. Nothing is shown unless the panel is a ShareMenuView; the
	 * listener and items are reset on each call.
	 */
	static void showMorePanel(InfoFlowWebWindow window) {
		BasePanel panel = window.windowManager.getPanel(202);
		if (panel == null) {
			panel = window.windowManager.createPanel(202);
		}
		if ((panel != null) && (panel instanceof ShareMenuView)) {
			ShareMenuView morePanel = (ShareMenuView) panel;
			morePanel.reset();
			morePanel.setListener(new MorePanelListener(window));
			if (morePanel != null) {
				ArticleInfo actionInfo = (ArticleInfo) window.getExtra(window.webContainer.url, "infoflow_info");
				String uri;
				// Uses the article's targetUrl only when its sourceUrl is non-empty; otherwise, or
				// when targetUrl is empty, it falls back to the container's current URL.
				if ((actionInfo != null) && (!StringUtils.isEmpty(actionInfo.sourceUrl))) {
					uri = actionInfo.targetUrl;
				} else {
					uri = null;
				}
				if (StringUtils.isEmpty(uri)) {
					uri = window.webContainer.url;
				}
				ArrayList shareItems = MenuItemFactory.getShareMenuItems();
				// The favorite lookup key is the URL formatted with its https flag, so it can
				// differ from the raw URL checked in updateToolbarState.
				String favoriteUrl = UrlHelper.format(uri, UrlUtils.isHttpsUrl(uri));
				ArrayList menuItems = new ArrayList();
				ShareItemInfo copyItem = new ShareItemInfo();
				copyItem.mId = "copy";
				copyItem.name = "infoflow_menu_copy.png";
				menuItems.add(copyItem);
				ShareItemInfo favoriteItem = new ShareItemInfo();
				favoriteItem.mId = "favo";
				// The selected icon needs all three conditions: a non-empty key, a favorite entry
				// and a logged-in account. A favorited URL while logged out shows the plain icon.
				if (StringUtils.isNotEmpty(favoriteUrl) && ChannelEventRegistry.isFavorited(favoriteUrl)
						&& AccountManager2.getInstance().isLoggedIn()) {
					favoriteItem.name = "infoflow_menu_collect_select.png";
				} else {
					favoriteItem.name = "infoflow_menu_collect.png";
				}
				menuItems.add(favoriteItem);
				// The night-mode item is left out when the web core type is 2, which leaves two
				// items instead of three.
				if (WebView.getCoreType() != 2) {
					ShareItemInfo nightModeItem = new ShareItemInfo();
					nightModeItem.mId = "nightmode";
					nightModeItem.name = "infoflow_menu_nightmode.png";
					menuItems.add(nightModeItem);
				}
				morePanel.setItems(shareItems, menuItems);
			}
			window.windowManager.showPanel(202);
			// The mask color is applied after showPanel, on the panel instance already configured
			// above.
			morePanel.setMaskColor(ThemeManager.getInstance().theme.getColor("default_50_black"));
		}
	}

	public InfoFlowWebWindow(Context context, WindowEventListener windowEventListener, ActionListener actionListener, WindowManager windowManager, ActionData actionData) {
		super(context, windowEventListener, WindowLayerMode.WEB_CONTENT, actionData, actionListener);
		this.windowManager = windowManager;
		this.mId = hashCode();
		this.webContainer = new WebViewWindow(context, this.dispatcher, this.mId);
		// The web container is added with these layout params; applyContentData later changes
		// their bottom margin.
		WindowLayoutParams webLayoutParams = new WindowLayoutParams(-1);
		webLayoutParams.type = 1;
		this.mainLayout.addView(this.webContainer, webLayoutParams);
		// A pending invalidate requested earlier by the base class is consumed once here, after
		// the container exists.
		if (this.pendingInvalidate) {
			this.pendingInvalidate = false;
			this.mainLayout.invalidate();
		}
		setWindowStyle(WindowConstants.STYLE_DEFAULT);
		// Long presses on the web core view go to onLongClick below.
		this.webContainer.webView.getCoreView().setOnLongClickListener(this);
		this.guideView = GuideManager.create(this.mContext, 1);
		View guideContent = this.guideView.getView();
		// The guide view is 108 by 56 dp, pinned to the left edge and vertically centered in the
		// overlay layout.
		RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(ResourceUtil.dpToPx(108.0F), ResourceUtil.dpToPx(56.0F));
		guideParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		guideParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.overlayLayout.addView(guideContent, guideParams);
	}

	@Override
	protected final View createToolbar() {
		if (this.viewComponents == null) {
			this.viewComponents = ViewComponentsFactory.create(getContext(), this.contentData, this.dispatcher);
		}
		ToolbarLayout toolbar = this.viewComponents.toolbar;
		toolbar.setId(4097);
		ThemePackage theme = ThemeManager.getInstance().theme;
		int toolbarHeight = (int) ThemePackage.getDimen(R.dimen.infoflow_toolbar_height);
		RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, toolbarHeight);
		toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		toolbar.setLayoutParams(toolbarParams);
		toolbar.setVisibility(View.GONE);
		toolbar.clickListener = this;
		this.overlayLayout.addView(toolbar);
		return toolbar;
	}

	public final ActionData getContentData() {
		return this.contentData;
	}

	/**
	 * FollowTitleBar is tested first, so it gets the big WeMedia height even if it also matches
	 * TitleBarView. Any other title bar, or none, gives 0.
	 */
	public final int getTitleBarHeight() {
		if ((this.titleBar instanceof FollowTitleBar)) {
			return ResourceUtil.toPixelSize(ResourceUtil.getDimension(R.dimen.wemedia_big_titlebar_height));
		}else if((this.titleBar instanceof TitleBarView)){
			return ResourceUtil.toPixelSize(ResourceUtil.getDimension(R.dimen.titlebar_height));
		}else{
			return 0;
		}
	}

	/**
	 * For a FollowTitleBar the offset is the negated screen height run through toPixelSize; a
	 * plain TitleBarView gives its own height, and anything else gives 0.
	 */
	public final int getTopOffset() {
		if ((this.titleBar instanceof FollowTitleBar)) {
			return -ResourceUtil.toPixelSize(SystemTimeUtils.getScreenHeight(getContext()));
		}else if((this.titleBar instanceof TitleBarView)){
			return getTitleBarHeight();
		}else {
			return 0;
		}
	}

	@Override
	protected final View createTitleBar() {
		if (this.viewComponents == null) {
			this.viewComponents = ViewComponentsFactory.create(getContext(), this.contentData, this);
		}
		TitleBarView titleBarView = this.viewComponents.titleBar;
		if ((titleBarView instanceof FollowTitleBar)) {
			ThemePackage theme = ThemeManager.getInstance().theme;
			int titleBarHeight = (int) ThemePackage.getDimen(R.dimen.wemedia_big_titlebar_height);
			titleBarView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleBarHeight));
			setTitleBarMode(1);
		} else if ((titleBarView instanceof TitleBarView)) {
			titleBarView.setLayoutParams(createTitleBarParams());
			setTitleBarMode(2);
		}
		if (titleBarView != null) {
			titleBarView.setId(4096);
			titleBarView.setActionListener(this);
			if ((titleBarView instanceof FollowTitleBar)) {
				this.overlayLayout.addView(titleBarView);
			} else if ((titleBarView instanceof TitleBarActions)) {
				this.overlayLayout.addView(titleBarView);
			} else {
				this.mainLayout.addView(titleBarView);
			}
		}
		return titleBarView;
	}

	@Override
	protected final View createFooterView() {
		return null;
	}

	/**
	 * Creates the inner map the first time a URL is seen; a second put with the same URL and key
	 * replaces the earlier value.
	 */
	public final void putExtra(String url, String key, Object data) {
		HashMap extraMap = this.extraData;
		HashMap publicInfoMap = (HashMap) extraMap.get(url);
		if (publicInfoMap == null) {
			publicInfoMap = new HashMap();
			extraMap.put(url, publicInfoMap);
		}
		publicInfoMap.put(key, data);
	}

	/**
	 * Returns null both for an unknown URL and for a missing key, so callers cannot tell the two
	 * apart.
	 */
	public final Object getExtra(String url, String key) {
		HashMap publicInfoMap = (HashMap) this.extraData.get(url);
		if (publicInfoMap != null) {
			return publicInfoMap.get(key);
		}
		return null;
	}

	/**
	 * Passes the feature value straight to canGoBackOrForward as its step argument.
	 */
	public final boolean hasFeature(int feature) {
		return this.webContainer.canGoBackOrForward(feature);
	}

	@Override
	public final WebViewWindow getWebContainer() {
		return this.webContainer;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Does nothing until article info is stored for the current URL. The comment count comes from
	 * String.valueOf of an int, so it is never empty; a count of 12 sets "12" whenever the toolbar
	 * exists.
	 */
	public final void updateToolbarState(boolean needAni) {
		ArticleInfo actionInfo = (ArticleInfo) getExtra(this.webContainer.url, "infoflow_info");
		if (actionInfo != null) {
			ViewComponents viewComponents = this.viewComponents;
			String num = String.valueOf(actionInfo.commentCount);
			if ((viewComponents.toolbar != null) && (!StringUtils.isEmpty(num))) {
				viewComponents.toolbar.setCommentCount(num);
			}
			ToolbarLayout toolbarLayout = this.viewComponents.toolbar;
			boolean hasTarget = false;
			if (actionInfo != null) {
				// Same target rule as showMorePanel, except the raw URL is checked without
				// formatting and without a login test.
				String uri = null;
				if ((actionInfo != null) && (!StringUtils.isEmpty(actionInfo.sourceUrl))) {
					uri = actionInfo.targetUrl;
				}
				if (StringUtils.isEmpty(uri)) {
					uri = this.webContainer.url;
				}
				if (StringUtils.isNotEmpty(uri)) {
					hasTarget = ChannelEventRegistry.isFavorited(uri);
				}
			}
			toolbarLayout.setFavoriteSelected(hasTarget, needAni);
		}
	}

	/**
	 * Reads the followed-author data for the current URL and applies it only to a FollowTitleBar:
	 * the description becomes the title, the item URL becomes currentUrl and also the icon source.
	 */
	public final void updateWeMediaTitle() {
		Object object = getExtra(this.webContainer.url, "infoflow_wemedia_info");
		if (object != null) {
			CopyableItemData copyabelItemData = (CopyableItemData) object;
			ViewComponents viewComponents = this.viewComponents;
			String description = copyabelItemData.description;
			String url = copyabelItemData.url;
			if ((viewComponents.titleBar != null) && ((viewComponents.titleBar instanceof FollowTitleBar))) {
				FollowTitleBar followTitleBar = (FollowTitleBar) viewComponents.titleBar;
				if (followTitleBar.titleView != null) {
					followTitleBar.titleView.setText(description);
				}
				followTitleBar.currentUrl = url;
			}
			ViewComponents viewComponents1 = this.viewComponents;
			String iconUrl = copyabelItemData.url;
			if ((viewComponents1.titleBar != null) && ((viewComponents1.titleBar instanceof FollowTitleBar))) {
				FollowTitleBar followTitleBar = (FollowTitleBar) viewComponents1.titleBar;
				// The icon loads only while the icon view has no drawable, so a later call with a
				// different URL keeps the first icon.
				if ((followTitleBar.iconView != null) && (StringUtils.isNotEmpty(iconUrl)) && (followTitleBar.iconView.getDrawable() == null)) {
					followTitleBar.infoItem.display(iconUrl, followTitleBar.iconView, (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_icon_width));
				}
			}
			ViewComponents viewComponents2 = this.viewComponents;
			boolean checked = copyabelItemData.checked;
			if ((viewComponents2.titleBar != null) && ((viewComponents2.titleBar instanceof FollowTitleBar))) {
				FollowTitleBar followTitleBar = (FollowTitleBar) viewComponents2.titleBar;
				// A checked item shows the homepage label; an unchecked one shows the follow
				// label.
				if (checked) {
					followTitleBar.setFollowText(ResourceUtil.getString(R.string.infoflow_titlebar_homepage));
				} else {
					followTitleBar.setFollowText(ResourceUtil.getString(R.string.infoflow_titlebar_follow));
				}
			}

		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.webContainer != null) {
			WebViewWindow container = this.webContainer;
			if ((container.webView == null) || (container.webView.getCurrentViewCoreType() == 2)) {
				container.destroyWebView();
			} else {
				postDelayed(new DelayedShowTask(this), 300L);
			}
		}
	}

	@Override
	protected final void onStateChanged(byte state) {
		super.onStateChanged(state);
		this.shouldDrawMask = true;
		switch (state) {
		case 0:
			applyContentData();
			break;
		case 2:
			applyContentData();
		case 1:
			if (isWeMediaPage()) {
				// Starts the WeMedia stay-time clock that the report in cases 3 and 5 relies on.
				WeMediaStatsHolder.getInstance().startTime = System.currentTimeMillis();
			}
			if ((this.viewComponents.titleBar instanceof FollowTitleBar)) {
				// Re-applies the stored light flag so a FollowTitleBar window restores its own
				// system bar mode.
				setNightMode(this.isLightMode);
			}
			break;
		case 6:
			EventCenter.getInstance().addListener(this, EventIds.EVENT_COMMENT_COUNT);
			EventCenter.getInstance().addListener(this, EventIds.EVENT_WINDOW_ACTIVE);
			this.webContainer.onAttach();
			break;
		case 3:
		case 5:
			this.shouldDrawMask = false;
			// Stay time is reported only when the page counts as WeMedia and author info was
			// stored for the current URL.
			if ((isWeMediaPage()) && (getExtra(this.webContainer.url, "infoflow_wemedia_info") != null)) {
				WeMediaStatsHolder.getInstance().reportStayTime(this.mId);
			}
			break;
		case 7:
			this.shouldDrawMask = false;
			EventCenter.getInstance().removeListener(this, EventIds.EVENT_COMMENT_COUNT);
			EventCenter.getInstance().removeListener(this, EventIds.EVENT_WINDOW_ACTIVE);
			// Broadcasts this window's id before the per-window source and follow entries are
			// removed from the shared stats.
			EventCenter.getInstance().sendEvent(new Event(EventIds.EVENT_WINDOW_CLOSED, Integer.valueOf(this.mId)));
			this.webContainer.onDetach();
			WeMediaStats stats = WeMediaStatsHolder.getInstance();
			int id = this.mId;
			stats.sources.remove(id);
			stats.follows.remove(id);
			break;
		default:
			break;
		}
	}

	/**
	 * Pushes contentData into the components, adds the comment menu items, then looks for
	 * "share_item" in the menu group and "add_comment_item" in the toolbar group, ignoring case.
	 * The toolbar becomes visible only when the add-comment item exists and the data has a comment
	 * list.
	 */
	private void applyContentData() {
		ViewComponents viewComponents = this.viewComponents;
		ActionData actionData = this.contentData;
		if (actionData != null) {
			viewComponents.contentData = actionData;
			MenuItemFactory.addCommentMenuItems(actionData);
			boolean hasShareItem = false;
			if ((viewComponents.contentData != null) && (viewComponents.contentData.menuGroup != null) && (viewComponents.contentData.menuGroup.items != null)) {
				Iterator shareItemIter = viewComponents.contentData.menuGroup.items.iterator();
				while (shareItemIter.hasNext()) {
					ToolbarItemData shareItemData = (ToolbarItemData) shareItemIter.next();
					if ("share_item".equalsIgnoreCase(shareItemData.mId)) {
						hasShareItem = true;
						break;
					}
				}
			}
			boolean has_add_comment = false;
			if (ViewComponents.hasCommentList(viewComponents.contentData)) {
				Iterator iter = ((ArrayList) viewComponents.contentData.toolbarGroup.items).iterator();
				while (iter.hasNext()) {
					ToolbarItemData item = (ToolbarItemData) iter.next();
					if ("add_comment_item".equalsIgnoreCase(item.mId)) {
						has_add_comment = true;
						break;
					}
				}
			}
			if ((has_add_comment) && (viewComponents.toolbar != null) && (ViewComponents.hasCommentList(viewComponents.contentData))) {
				viewComponents.toolbar.setVisibility(View.VISIBLE);
				viewComponents.toolbar.setData(viewComponents.contentData.toolbarGroup);
			}
			if ((viewComponents.titleBar != null) && (viewComponents.contentData != null)) {
				// The title bar's share element 100002 is shown only when the menu group has a
				// share item; onActionClick handles clicks on that same element.
				viewComponents.titleBar.updateVisibility(100002, hasShareItem);
				viewComponents.titleBar.onDataChanged(viewComponents.contentData);
			}

		}

		// The bottom-aligned toolbar sits in the overlay layout, so a bottom margin equal to its
		// height keeps the web content from running under it.
		if (this.viewComponents.toolbar.getVisibility() == View.VISIBLE) {
			WindowLayoutParams layoutParams = (WindowLayoutParams) this.webContainer.getLayoutParams();
			layoutParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_toolbar_height);
			this.webContainer.setLayoutParams(layoutParams);
		}

		if (this.titleBar != null) {
			if ((this.titleBar instanceof FollowTitleBar)) {
				updateWeMediaTitle();
			} else if (((this.titleBar instanceof TitleBarView)) && (((TitleBarView) this.titleBar).isCloseShown())) {
				HomeStatReporter.getInstance();
				HomeStatReporter.reportArticleReturn(4);
			}
		}
		if ((getToolbar() != null) && ((getToolbar() instanceof ToolbarLayout))) {
			updateToolbarState(false);
		}
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		boolean result = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.touchIntercepted = false;
			this.webContainer.loadFinished = true;
			this.touchDownX = event.getX();
			this.touchDownY = event.getY();
		} else if ((this.webContainer.webView == null) || (this.webContainer.webView.getCurrentViewCoreType() == 2) || (event.getAction() != MotionEvent.ACTION_MOVE) || (event.getPointerCount() != 1) || (!isDispatchEnabled())) {
			return super.dispatchTouchEvent(event);
		} else {

			this.webContainer.getHitRect(this.hitRect);
			// The container's hit rect is shrunk by this window's padding; moves outside it are
			// dispatched normally.
			this.hitRect.set(this.hitRect.left + getPaddingLeft(), this.hitRect.top + getPaddingTop(), this.hitRect.right - getPaddingRight(), this.hitRect.bottom - getPaddingBottom());
			if (!this.hitRect.contains((int) event.getX(), (int) event.getY())) {
				return super.dispatchTouchEvent(event);
			}
			if (this.touchIntercepted) {
				return super.dispatchTouchEvent(event);
			}
			// Single-finger moves go to the web view first; once it stops consuming them the window takes over
			boolean ignoretotch = false;
			if ((this.webContainer != null) && (event.getAction() == MotionEvent.ACTION_MOVE)) {
				// Shifts the event from window coordinates into the web container's own
				// coordinates, allowing for scroll, the container's offset and the top padding, and
				// back again once the container has had it.
				float offsetX = getScrollX() - this.webContainer.getLeft();
				float offsetY = getScrollY() - this.webContainer.getTop() - getPaddingTop();
				event.offsetLocation(offsetX, offsetY);
				this.webContainer.dispatchTouchEvent(event);
				event.offsetLocation(-offsetX, -offsetY);
				CustomWebView cwv = this.webContainer.webView;
				// A missing extension counts as ignoring, so the move is reported as handled here
				// and never reaches normal dispatch.
				ignoretotch = cwv.getUCExtension() != null ? cwv.getUCExtension().ignoreTouchEvent() : true;
			}
			if (ignoretotch) {
				return result;
			}

			// From here the window takes over the gesture: a copy of the move turned into
			// ACTION_CANCEL goes through normal dispatch so children end their gesture, then the
			// real move follows.
			this.touchIntercepted = true;
			MotionEvent cancelEvent = MotionEvent.obtain(event);
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancelEvent);
			cancelEvent.recycle();
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public final boolean handleAction(int type, EventBundle args, EventBundle retArgs) {
		boolean handled = false;
		switch (type) {
		case 242:
			handled = true;
			break;
		case 265:
			int itemIndex = ((Integer) args.get(EventKeys.KEY_ITEM_INDEX)).intValue();
			if (itemIndex < 300) {
				handled = true;
			} else {
				handled = true;
			}
			break;
		case 354:
			{
				// Only the default theme, type 0, reacts. Progress below 0.9 returns to light mode
				// and, outside full screen, title bar mode 1; at 0.9 or above light mode is turned
				// off and the status bar updated. For example, 0.95 while light calls
				// setNightMode(false).
				float progress = ((Float) args.get(EventKeys.KEY_VALUE)).floatValue();
				boolean defaultTheme = ThemeManager.getInstance().theme.themeType == 0;
				if (defaultTheme) {
					if (progress < 0.9) {
						if (!this.isLightMode) {
							setNightMode(true);
							if (!SystemBarHelper.isFullScreen()) {
								setTitleBarMode(1);
							}
						}
					} else if (this.isLightMode) {
						setNightMode(false);

						if (!SystemBarHelper.isFullScreen()) {
							updateStatusBar();
						}
					}
				}
			}
			handled = true;
			break;
		}
		if (handled) {
			return true;
		}
		return this.dispatcher.handleEvent(type, args, retArgs);
	}

	/**
	 * The argument is the light flag itself: true sets the system bar to light mode and records it
	 * in isLightMode.
	 */
	private void setNightMode(boolean light) {
		SystemBarHelper.setLightMode(light);
		this.isLightMode = light;
	}

	@Override
	public final void onNotification(Event event) {
		super.onNotification(event);
		// Matches on article id for the current URL. A count of -1 means add one, so 7 becomes 8;
		// any other count replaces the stored value, so 20 sets 20. The toolbar is then refreshed
		// without animation.
		if (event.id == EventIds.EVENT_COMMENT_COUNT) {
			Bundle bundle = (Bundle) event.data;
			if (bundle != null) {
				String aid = bundle.getString("aid");
				int count = bundle.getInt("count");
				ArticleInfo info = (ArticleInfo) getExtra(this.webContainer.url, "infoflow_info");
				if ((info != null) && (StringUtils.equals(info.articleId, aid))) {
					if (count == -1) {
						info.commentCount += 1;
					} else {
						info.commentCount = count;
					}
					updateToolbarState(false);
				}
			}
		} else if (event.id == EventIds.EVENT_WINDOW_ACTIVE) {
			// Inactive pauses the container. Active resumes the web view, and any exception is
			// logged and reported instead of being thrown.
			boolean active = ((Boolean) event.data).booleanValue();
			if (!active) {
				this.webContainer.onPause();
			} else {
				try {
					this.webContainer.webView.onResume();
				} catch (Exception e) {
					AssertHelper.logException();
					HomeStatReporter.getInstance();
					HomeStatReporter.reportError("e_uc_webview", e.toString());
				}
			}
		}
	}

	@Override
	public final void onRelease() {
		// Refreshes the toolbar and title bar themes when they exist, then calls the container's
		// showErrorPage and the base release, and refreshes the guide view's theme last.
		if (this.viewComponents != null) {
			ViewComponents viewComponents = this.viewComponents;
			if (viewComponents.toolbar != null) {
				viewComponents.toolbar.refresh();
			}
			if (viewComponents.titleBar != null) {
				viewComponents.titleBar.refreshTheme();
			}
		}
		this.webContainer.showErrorPage();
		super.onRelease();
		this.guideView.refreshTheme();
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		// The mask is drawn after the children, so it covers them, and each such draw also sets
		// light mode to true.
		super.dispatchDraw(canvas);
		// Pages with hidden video cover the status bar area with black
		if ((this.shouldDrawMask) && (this.contentData != null) && ("iflow_video_hide".equals(this.contentData.pageType))) {
			setNightMode(true);
			// The rect spans device width by screen height from the
			// top-left corner.
			this.maskPaint.setColor(Color.BLACK);
			canvas.drawRect(0.0F, 0.0F, DeviceUtil.screenWidth, SystemTimeUtils.getScreenHeight(getContext()), this.maskPaint);
		}
	}

	/**
	 * False when the components or the toolbar have not been created yet.
	 */
	public final boolean isToolbarVisible() {
		return (this.viewComponents != null) && (this.viewComponents.toolbar != null) && (this.viewComponents.toolbar.getVisibility() == View.VISIBLE);
	}

	@Override
	public final void onActionClick(int responder, int layerId, Object extra) {
		super.onActionClick(responder, layerId, extra);
		// The base handler runs first; with no dispatcher, none of the events below are sent.
		if (this.dispatcher == null) {
			return;
		}
		// Responder 1001 with a toolbar item view selects the action by the item id, ignoring
		// case; each branch sets the comment source or reports stats alongside its event.
		if ((responder == 1001) && (extra != null) && ((extra instanceof ToolbarItemView))) {
			ToolbarItemView view = (ToolbarItemView) extra;
			if (view.item != null) {
				if ("add_comment_item".equalsIgnoreCase(view.item.mId)) {
					this.dispatcher.handleEvent(250, null, null);
					CommentStatsHolder.getCommentStats().source = "0";
					HomeStatReporter.getInstance();
					HomeStatReporter.reportArticleFunction(0, 0);
				} else if ("goto_comment_id".equalsIgnoreCase(view.item.mId)) {
					CommentStatsHolder.getCommentStats().source = "2";
					// Nothing is sent when no extra data is stored for the current URL.
					HashMap publicInfoMap = (HashMap) this.extraData.get(this.webContainer.url);
					if (publicInfoMap != null) {
						EventBundle bundle = EventBundle.obtain();
						if (isWeMediaPage()) {
							bundle.put(EventKeys.KEY_FROM_WEMEDIA, true);
						} else {
							// A non-WeMedia page without an ArticleInfo returns without dispatching
							// event 248.
							ArticleInfo info = (ArticleInfo) publicInfoMap.get("infoflow_info");
							if (info == null) {
								bundle.recycle();
								return;
							}
							bundle.put(EventKeys.KEY_COMMENT_POSITION, info.commentId);
						}
						this.dispatcher.handleEvent(248, bundle, null);
						bundle.recycle();
						HomeStatReporter.getInstance();
						HomeStatReporter.reportArticleFunction(0, 1);
					}
				} else if ("share_item".equalsIgnoreCase(view.item.mId)) {
					this.dispatcher.handleEvent(289, null, null);
					// DelayedCheckTask runs 100 ms after the share event is sent.
					postDelayed(new DelayedCheckTask(this), 100L);
					HomeStatReporter.getInstance();
					HomeStatReporter.reportArticleFunction(0, 3);
				} else if ("favo_item".equalsIgnoreCase(view.item.mId)) {
					StatManager.getInstance().reportEvent("0", "1");
					this.dispatcher.handleEvent(256, null, null);
					HomeStatReporter.getInstance();
					HomeStatReporter.reportArticleFunction(0, 2);
				}
			}
		} else if (responder == 1000) {
			// Responder 1000 maps title bar element ids to dispatcher events; 100002 is the share
			// element made visible in applyContentData.
			if (layerId == 100002) {
				this.dispatcher.handleEvent(289, null, null);
				postDelayed(new DelayedHideTask(this), 100L);
				HomeStatReporter.getInstance();
				HomeStatReporter.reportArticleFunction(0, 9);
			} else if (layerId == 100003) {
				this.dispatcher.handleEvent(291, null, null);
			} else if (layerId == 100004) {
				this.dispatcher.handleEvent(313, null, null);
			} else if (layerId == 100005) {
				if (isWeMediaPage()) {
					WeMediaStats stats = WeMediaStatsHolder.getInstance();
					int id = this.mId;
					String token = (String) stats.sources.get(id);
					// A missing source token is reported as "0" and a missing follow entry as not
					// following.
					Boolean isFollow = (Boolean) stats.follows.get(id, Boolean.valueOf(false));
					StatClient.send("wemedia", new EventBuilder().put("ev_ct", "wemedia_article").put("ev_ac", "topbar").put("source", token == null ? "0" : token).put("follow", isFollow.booleanValue() ? "1" : "0").build());
				}

				this.dispatcher.handleEvent(314, null, null);
			} else if (layerId == 100006) {
				this.dispatcher.handleEvent(347, null, null);
				WeMediaStatsHolder.getInstance();
				StatClient.send("wemedia", new EventBuilder().put("ev_ct", "wemedia_list").put("ev_ac", "clickplus").put("ck_po", "0").build());
			}
		}
	}

	/**
	 * The cloud config holds a pipe-separated host list. When it is empty, the page type
	 * "iflow_wm" decides. Otherwise any list entry contained in the host counts: the list
	 * "news.example|video.example" and the host "m.news.example" give true. An empty host gives
	 * false.
	 */
	final boolean isWeMediaPage() {
		String sDomains = CloudConfig.getInstance().getValue("wm_page_host_list");
		if (StringUtils.isEmpty(sDomains)) {
			return (this.contentData != null) && ("iflow_wm".equals(this.contentData.pageType));
		}
		String host = UrlUtils.getHost(this.webContainer.url);
		if (StringUtils.isEmpty(host)) {
			return false;
		}
		String[] domains = sDomains.split("\\|");
		if (domains != null) {
			int len = domains.length;
			for (int i = 0; i < len; i++) {
				String domain = domains[i];
				if (host.contains(domain)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Forces title bar element 100001 visible, makes the window VISIBLE for a measure bounded by
	 * the window size and a layout at its current bounds, then restores the old visibility.
	 */
	public final void remeasure() {
		TitleBarView titleBar = this.viewComponents.titleBar;
		if (titleBar != null) {
			titleBar.updateVisibility(100001, true);
			int visibility = getVisibility();
			setVisibility(View.VISIBLE);
			int widthSpec = MeasureSpec.makeMeasureSpec(DeviceUtil.windowWidth, MeasureSpec.AT_MOST);
			int heightSpec = MeasureSpec.makeMeasureSpec(DeviceUtil.windowHeight, MeasureSpec.AT_MOST);
			measure(widthSpec, heightSpec);
			layout(getLeft(), getTop(), getRight(), getBottom());
			setVisibility(visibility);
		}
	}

	@Override
	public final boolean onLongClick(View v) {
		// A failed or null hit test still consumes the long press. With core type 2, false is
		// returned so default handling runs.
		boolean result = false;
		if (this.webContainer != null) {
			CustomWebView cwv = this.webContainer.webView;
			WebView.HitTestResult hitResult = null;
			try {
				hitResult = cwv.getHitTestResult();
			} catch (Exception e) {
				hitResult = null;
				AssertHelper.logException();
			}
			if (hitResult == null) {
				result = true;
			} else {
				int type = hitResult.getType();
				if (cwv.getCurrentViewCoreType() != 2) {
					switch (type) {
					// Only the image-related hit types 5, 6 and 8 are handled; any other type
					// leaves the result false.
					case 5:
					case 6:
					case 8:
						ContextMenuAdapter menu = getContextMenu().adapter;
						ThemePackage themePackage = ThemeManager.getInstance().theme;
						menu.clear();
						WebResourceResponse response = null;
						try {
							response = UCCore.getResponseByUrl(hitResult.getExtra());
						} catch (Exception e) {
							AssertHelper.logException();
						}
						// Without a cached response for the image URL, a down and an up at the
						// recorded touch point, 1000 ms apart, are replayed through this window's
						// dispatch in place of the menu.
						if (response == null) {
							long currentTime = SystemClock.uptimeMillis();
							MotionEvent downEvent = MotionEvent.obtain(currentTime, currentTime, MotionEvent.ACTION_DOWN, this.touchDownX, this.touchDownY, 0);
							MotionEvent upEvent = MotionEvent.obtain(1000L + currentTime, 1000L + currentTime, MotionEvent.ACTION_UP, this.touchDownX, this.touchDownY, 0);
							dispatchTouchEvent(downEvent);
							dispatchTouchEvent(upEvent);
							downEvent.recycle();
							upEvent.recycle();
						} else {
							// With a cached response, the menu holds only the save-image item,
							// 10055.
							menu.addItem(ThemePackage.getString(R.string.infoflow_image_popupwindow_save_image), 10055);
							getContextMenu().show(this);
						}
						result = true;
						break;
					}
				} else {
					return false;
				}
			}
		}
		return result;
	}

	@Override
	public final void onContextMenuItemClick(ContextMenuItem menuItem, Object data) {
		super.onContextMenuItemClick(menuItem, data);
		switch (menuItem.mId) {
		// Sends event 296 with the container's id and the focused image URL, and only when that
		// URL is non-empty.
		case 10054:
			if (this.webContainer != null) {
				String imgUrl = getFocusedNodeImageUrl();
				if (!TextUtils.isEmpty(imgUrl)) {
					EventBundle bundle = EventBundle.obtain();
					bundle.put(EventKeys.KEY_VALUE, this.webContainer.mId);
					bundle.put(EventKeys.KEY_IMAGE_URL, imgUrl);
					this.dispatcher.handleEvent(296, bundle, null);
					bundle.recycle();
				}
			}
			break;
		case 10055:
			String imgUrl = getFocusedNodeImageUrl();
			if (!TextUtils.isEmpty(imgUrl)) {
				ImageSaver imageSaver = ImageSaver.getInstance();
				int saveCode = imageSaver.statCode;
				if (!StringUtils.isEmpty(imgUrl)) {
					HomeStatReporter.getInstance();
					HomeStatReporter.reportSavePic(0, saveCode);

					// The save report carries the saver's current stat code and is sent before the
					// save task is queued on scheduler queue 1.
					TaskScheduler.execute(1, new ImageSaveTask(imageSaver, imgUrl, true));
				}

				HomeStatReporter.getInstance();
				HomeStatReporter.reportArticleFunction(0, 4);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null when the container, the web view or its extension is missing.
	 */
	private String getFocusedNodeImageUrl() {
		if ((this.webContainer == null) || (this.webContainer.webView == null) || (this.webContainer.webView.getUCExtension() == null)) {
			return null;
		}
		return this.webContainer.webView.getUCExtension().getFocusedNodeImageUrl();
	}

	@Override
	public final int getBackgroundColor() {
		ThemePackage themepackage = ThemeManager.getInstance().theme;
		int statusBarColor = themepackage.getColor("custom_fake_statusbar_background_color");
		ThemePackage theme = ThemeManager.getInstance().theme;
		int backgroundColor = theme.getColor("default_background_color");
		return ResourceUtil.mixColors(statusBarColor, backgroundColor);
	}

}
