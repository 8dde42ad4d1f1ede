/*
 * Runs as one start task over two parallel tables: row i of MESSAGES lists the ids for the class
 * named at CONTROLLERS[i], and run walks both by that same index. It takes the env and the main
 * controller from the BaseInitializer it is given, so the initializer's framework must be set
 * before the task runs. The host is set up first, and then the other controllers are made and
 * registered in table order. A class that is present but cannot be built stops the start with a
 * RuntimeException instead of being skipped.
 */
package com.uc.infoflow.yunos.base;

import com.uc.framework.AbstractController;
import com.uc.framework.MessageIds;
import com.uc.framework.MsgDef;
import com.uc.framework.MsgIds;
import com.uc.framework.core.Environment;
import com.uc.framework.task.Task;

/**
 * Makes the app's controllers in the base env and registers each with the dispatcher for the
 * messages it handles (and answers). The main controller, made with the activity before the env
 * existed, is bound to the env first. Each other controller is found by its class name, so the app
 * starts with the parts it has: a controller whose class is not there is left out.
 */
final class InitControllerTask extends Task {

	/** Class names, each with the ids of the messages its handleMessage or sync answers take. */
	static final String[] CONTROLLERS = {
		"com.uc.infoflow.yunos.main.ChannelMainWindow",
		"com.uc.infoflow.yunos.splashscreen.SplashController",
		"com.uc.infoflow.yunos.channel.city.InfoFlowController",
		"com.uc.infoflow.yunos.webcontent.InfoFlowWebViewController",
		"com.uc.infoflow.yunos.business.wemedia.follow.FollowController",
		"com.uc.infoflow.yunos.business.share.ShareController",
		"com.uc.infoflow.yunos.business.search.SearchController",
		"com.uc.infoflow.yunos.business.settings.SettingsController",
		"com.uc.infoflow.yunos.business.weather.home.WeatherWindow",
		"com.uc.infoflow.yunos.business.media.mediaplayer.MediaPlayerWindow",
		"com.uc.infoflow.yunos.business.media.videocomment.VideoCommentPanel",
		"com.uc.infoflow.yunos.business.picview.PicViewOpenHandler",
		"com.uc.framework.ui.widget.comment.CommentInputHandler",
		"com.uc.infoflow.yunos.business.newuserguide.NewUserGuideManager",
		"com.uc.infoflow.yunos.business.disclaimer.DisclaimerWindow",
		"com.uc.infoflow.yunos.business.testtools.TestToolsController",
		"com.uc.infoflow.yunos.business.login.AccountController",
		"com.uc.infoflow.yunos.base.upgrade.UpgradeController",
	};

	/**
	 * Row i belongs to CONTROLLERS[i], and run reads MESSAGES[i] for each i below
	 * CONTROLLERS.length, so both tables hold 18 entries in the same order. A controller added
	 * without a row at the same place gets its neighbour's ids, or an
	 * ArrayIndexOutOfBoundsException if it is added at the end.
	 */
	static final int[][] MESSAGES = {
		{MessageIds.MSG_FOREGROUND, MessageIds.MSG_FORWARD_REQUEST, MessageIds.MSG_GET_SELECTED_TAB,
				MessageIds.MSG_HIDE_HOME_HINT, MessageIds.MSG_PAGE_SAVE_STATE, MessageIds.MSG_REFRESH_CHANNEL,
				MessageIds.MSG_REFRESH_HOME_ICON, MessageIds.MSG_RESTORE_LAYOUT, MessageIds.MSG_SELECT_TOP_TAB,
				MessageIds.MSG_SET_TAB_BADGE, MessageIds.MSG_SHOW_HOME_GUIDE, MessageIds.MSG_TOGGLE_PLAYER},
		{MessageIds.SPLASH_FINISH, MessageIds.GET_SPLASH_REMAIN_TIME, MessageIds.GET_SPLASH_VIEW,
				MessageIds.SPLASH_SCENE},
		{MessageIds.CHANNEL_INFO_CLICKED, MessageIds.CREATE_VIDEO_PLAYER, MessageIds.FOLLOW_RESULT,
				MessageIds.GET_CHANNEL_VIEW, MessageIds.GET_CURRENT_CHANNEL_ID, MessageIds.GET_VIDEO_PLAY_STATE,
				MessageIds.GET_VIDEO_TAB_VIEW, MessageIds.HOME_TAG_DATA, MessageIds.INIT_CHANNELS, MessageIds.MSG_GET_AUTO_PLAY,
				MessageIds.LOAD_ARTICLE_DETAIL, MessageIds.LOAD_SUBSCRIBE_LIST, MessageIds.LOAD_WEMEDIA_CHANNEL,
				MessageIds.MORNING_PUSH_CLICKED, MessageIds.OPEN_ARTICLE_JSON, MessageIds.OPEN_PLAYING_ARTICLE,
				MessageIds.OPEN_SINGLE_CHANNEL, MessageIds.RELOAD_TAGS, MessageIds.SET_VIDEO_ARTICLE_ID,
				MessageIds.UPDATE_TAGS, MessageIds.VIDEO_BEHAVIOR_STAT, MessageIds.VIDEO_HALF_SCREEN,
				MessageIds.VIDEO_HIDE, MessageIds.VIDEO_OVERLAY, MessageIds.VIDEO_PAUSE_STAT,
				MessageIds.VIDEO_PLAYER_RESET, MessageIds.VIDEO_PLAY_STAT, MessageIds.VIDEO_SELECTED,
				MessageIds.VIDEO_SHOW, MessageIds.VIDEO_STAY_START, MessageIds.VIDEO_STOP_STAT,
				MessageIds.VIDEO_UPDATE, MessageIds.VIDEO_EVENT_PASS_FIRST, MessageIds.VIDEO_EVENT_PASS_SECOND,
				MessageIds.VIDEO_EVENT_PASS_THIRD},
		{MessageIds.GET_CACHED_RESOURCE, MessageIds.GET_CURRENT_TITLE, MessageIds.GET_CURRENT_URL,
				MessageIds.GET_IMAGE_SOURCE, MessageIds.IMAGE_LIST_RECEIVED, MessageIds.LOAD_MORE_IMAGES,
				MessageIds.ON_VISIBLE_ELEMENTS, MessageIds.OPEN_URL, MessageIds.RESET_LOAD_MORE_IMAGES,
				MessageIds.SHOW_IMAGE, MessageIds.UPDATE_INFOFLOW_INFO, MessageIds.UPDATE_WEMEDIA_INFO},
		{MessageIds.MSG_ADD_DATA_OBSERVER, MessageIds.MSG_CHECK_FOLLOW_SYNC, MessageIds.MSG_CREATE_SUBSCRIBE_VIEW,
				MessageIds.MSG_ENSURE_SUBSCRIBE_WINDOW, MessageIds.MSG_GET_CHANNEL_PANEL,
				MessageIds.MSG_GET_SUBSCRIBE_LIST_VIEW, MessageIds.MSG_GET_SUBSCRIBE_WIDGET,
				MessageIds.MSG_GET_TITLE_BAR_LEFT_BUTTON, MessageIds.MSG_GET_TITLE_BAR_RIGHT_BUTTON,
				MessageIds.MSG_OPEN_OR_FOLLOW_WEMEDIA, MessageIds.MSG_OPEN_WEMEDIA_FROM_BUNDLE,
				MessageIds.MSG_OPEN_WEMEDIA_FROM_ITEM, MessageIds.MSG_OPEN_WEMEDIA_FROM_JS,
				MessageIds.MSG_OPEN_WEMEDIA_HOME, MessageIds.MSG_OPEN_WEMEDIA_HOME_WITH_STATE,
				MessageIds.MSG_OPEN_WEMEDIA_PERSONAL_INFO, MessageIds.MSG_PREPARE_SUBSCRIBE_WINDOW,
				MessageIds.MSG_RELEASE_SUBSCRIBE_VIEW, MessageIds.MSG_REMOVE_DATA_OBSERVER,
				MessageIds.MSG_SET_FOLLOW_STATE, MessageIds.MSG_SHOW_SUBSCRIBE_LIST,
				MessageIds.MSG_UPDATE_SUBSCRIBE_VIEW},
		{MessageIds.MSG_ADD_SHARE_LISTENER, MessageIds.MSG_AUTH_RESULT, MessageIds.MSG_GET_PENDING_SHARE_DATA,
				MessageIds.MSG_PREPARE_SHARE, MessageIds.MSG_QUERY_SHARE_IMAGE, MessageIds.MSG_REMOVE_SHARE_LISTENER,
				MessageIds.MSG_REQUEST_WEB_SHARE, MessageIds.MSG_SET_SHARE_TOKEN, MessageIds.MSG_SHARE_BITMAP_READY,
				MessageIds.MSG_SHARE_INTENT, MessageIds.MSG_SHARE_TARGET, MessageIds.MSG_SHARE_TARGET_WITHOUT_URL,
				MessageIds.MSG_SHOW_IMAGE_PREVIEW, MessageIds.MSG_SHOW_SHARE_EDITOR,
				MessageIds.MSG_SHOW_SHARE_PLATFORM, MessageIds.MSG_START_SHARE},
		{MsgDef.MSG_OPEN_SEARCH, MsgDef.MSG_OPEN_SEARCH_WITH_ARGS, MsgDef.MSG_OPEN_SEARCH_WITH_KEYWORD},
		{MsgDef.MSG_SHOW_SETTING_WINDOW, MsgDef.MSG_TOGGLE_NIGHT_MODE, MsgDef.MSG_UPDATE_CHECK_FINISHED,
				MsgDef.MSG_UPDATE_CHECK_RESULT},
		{MessageIds.MSG_GET_WEATHER_VIEW, MessageIds.MSG_SHOW_WEATHER_DETAIL},
		{MessageIds.MSG_APP_PAUSE, MessageIds.MSG_APP_RESUME, MessageIds.MSG_PAUSE_VIDEO,
				MessageIds.MSG_PRELOAD_VIDEO, MessageIds.MSG_UPGRADE_RESULT},
		{MessageIds.MSG_PLAY_COMMENT_VIDEO, MessageIds.MSG_OPEN_VIDEO_COMMENT},
		{MessageIds.OPEN_PICTURE_VIEW, MessageIds.OPEN_PICTURE_VIEWER, MessageIds.UPDATE_PICTURE_VIEWER},
		{MessageIds.MSG_HAS_COMMENT_INPUT, MessageIds.MSG_JS_COMMENT_RESULT, MessageIds.MSG_JS_SHOW_COMMENT,
				MessageIds.MSG_KEY_EVENT, MessageIds.MSG_SHOW_INPUT_DELAYED},
		{MsgIds.MSG_DISMISS_GUIDE, MsgIds.MSG_PREPARE_GUIDE, MessageIds.TAG_LIST_LOADED},
		{MsgDef.MSG_SHOW_DISCLAIMER},
		{MessageIds.MSG_CHECK_TEST_UPGRADE, MessageIds.MSG_CREATE_TEST_TOOLS_WINDOW,
				MessageIds.MSG_ENCRYPTION_SWITCH_CHANGED},
		{MessageIds.OPEN_LOGIN_WINDOW, MessageIds.WINDOW_USER_CENTER, MsgDef.MSG_OPEN_SETTING_PAGE},
		{MsgDef.MSG_CHECK_UPDATE},
	};

	/**
	 * Shared with the other start tasks; run takes the env from its framework and the main
	 * controller from its host.
	 */
	final BaseInitializer initializer;

	InitControllerTask (BaseInitializer initializer) {
		super("InitController");
		this.initializer = initializer;
	}

	@Override
	public final void run () {
		// Read once here and passed to every constructor below, so every controller made by this
		// task shares this one env.
		Environment env = this.initializer.framework;
		// The host is bound and initialised before the loop, so it is ready before any other
		// controller in the same env is made.
		this.initializer.host.attach(env);
		this.initializer.host.onInit(null);
		for (int i = 0; i < CONTROLLERS.length; i++) {
			Class type;
			try {
				// Class.forName also runs the class's static initialisers. An error thrown there
				// is not a ClassNotFoundException, so it is not caught here.
				type = Class.forName(CONTROLLERS[i]);
			} catch (ClassNotFoundException e) {
				// A missing class skips only its own index: its row of MESSAGES is registered by
				// no one, and the remaining classes are still made.
				continue;
			}
			AbstractController controller;
			try {
				// Each class needs a public constructor that takes exactly an Environment, because
				// getConstructor finds no other. A class that is not an AbstractController fails
				// the cast with a ClassCastException, which the catch below does not wrap.
				controller = (AbstractController) type.getConstructor(Environment.class).newInstance(env);
			} catch (ReflectiveOperationException e) {
				// When the constructor itself throws, the reflective call wraps that in an
				// InvocationTargetException, so its cause is rethrown to show the real error.
				// Otherwise the reflective exception itself is wrapped.
				throw new RuntimeException("can't make " + CONTROLLERS[i], e.getCause() != null ? e.getCause() : e);
			}
			// The ids in row i go to the controller made from CONTROLLERS[i] and to no other.
			controller.registerMessages(MESSAGES[i]);
		}
	}
}
