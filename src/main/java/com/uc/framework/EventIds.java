/*
 * Defines the int ids of events, where two names reach the same listeners only when their values
 * are equal. Many names are aliases set to another constant, so senders and listeners that use
 * different names still meet on one number. The plain numbers run from 20002 to 20100, and
 * EVENT_STARTUP_FINISHED takes 20105 from FrameworkEvents. Every value is a compile-time constant,
 * so javac inlines it into callers, and a changed value reaches only code that is recompiled.
 */
package com.uc.framework;

/**
 * Ids of the events sent through EventCenter.
 */
public final class EventIds {
    /**
     * Written as EventIds.ACCOUNT_STATUS_CHANGED because a forward reference by simple name to a
     * field declared later will not compile. Since the target is a constant expression, this
     * resolves to 20002 and never to a default of 0.
     */
    public static final int ACCOUNT_STATE_CHANGED = EventIds.ACCOUNT_STATUS_CHANGED;
    public static final int ACCOUNT_STATUS_CHANGED = 20002;
    public static final int ACTIVE_STATE_CHANGED = 20003;
    public static final int AD_REPORT = 20004;
    public static final int ALL_EXIT = 20005;
    public static final int APP_EXIT = 20006;
    public static final int APP_STARTED = 20007;
    public static final int BOTTOM_TAB_SWITCHED = 20008;
    public static final int CHECK_VIDEO_STATE = 20009;
    public static final int CITY_ADDED = 20010;
    public static final int CITY_GID_ADDED = 20011;
    public static final int CITY_SELECTED = 20012;
    public static final int CITY_SWITCHED = 20013;
    public static final int CLIENT_ID_UPDATED = 20014;
    public static final int COMMENT_COUNT_CHANGED = 20015;
    public static final int COMMENT_POSTED = 20016;
    public static final int CONFIGURATION_CHANGED = 20017;
    public static final int CONFIG_UPDATED = 20018;
    public static final int DATA_READY = 20019;
    /**
     * DELAYED_LAUNCH_5S (20021) is also sent under ON_UNINSTALL_WEBSITE, so a listener for either
     * name hears both.
     */
    public static final int DELAYED_LAUNCH_1S = 20020;
    public static final int DELAYED_LAUNCH_5S = 20021;
    public static final int DIM_PANEL_STATE_CHANGED = 20022;
    public static final int EVENT_COMMENT_COUNT = 20023;
    public static final int EVENT_DISMISS_POPUPS = 20024;
    public static final int EVENT_EXIT_FULLSCREEN = 20025;
    /** The launch params of a start (LAUNCH_PARAMS), as the weather hears them for an external open. */
    public static final int EVENT_EXTERNAL_LAUNCH = EventIds.LAUNCH_PARAMS;
    public static final int EVENT_GUIDE_FINISHED = 20027;
    public static final int EVENT_GUIDE_LAUNCH = 20028;
    public static final int EVENT_ORIENTATION_CHANGED = 20029;
    /**
     * This alias and EVENT_VIDEO_STATE, NOTIFY_PLAYER_STATE, PLAY_STATE_CHANGED and
     * VIDEO_PLAY_STATE_CHANGED all equal PLAYER_STATE_CHANGED (20078).
     */
    public static final int EVENT_PLAYER_STATE = EventIds.PLAYER_STATE_CHANGED;
    public static final int EVENT_STARTUP = 20031;
    /** The start is complete (FrameworkEvents.STARTUP_COMPLETED). */
    public static final int EVENT_STARTUP_FINISHED = FrameworkEvents.STARTUP_COMPLETED;
    public static final int EVENT_STATUS_CHANGED = EventIds.ACCOUNT_STATUS_CHANGED;
    public static final int EVENT_TAB_CHANGED = 20034;
    /** The theme change ThemePackage.setThemePath sends, under each name its listeners use. */
    public static final int EVENT_THEME_CHANGED = EventIds.THEME_CHANGED;
    public static final int EVENT_VIDEO_STATE = EventIds.PLAYER_STATE_CHANGED;
    public static final int EVENT_WEB_MESSAGE = 20037;
    public static final int EVENT_WINDOW_ACTIVE = 20038;
    public static final int EVENT_WINDOW_CLOSED = 20039;
    public static final int EXIT_REQUESTED = 20040;
    public static final int FIRST_LAUNCH = 20041;
    public static final int FONT_CHANGED = 20042;
    public static final int FOREGROUND_CHANGED = 20043;
    public static final int FOREGROUND_STATE_CHANGED = EventIds.FOREGROUND_CHANGED;
    /**
     * FULLSCREEN_CHANGED (20045) and FULL_SCREEN_CHANGED (20046) are separate ids, so a listener
     * for one never hears the other.
     */
    public static final int FULLSCREEN_CHANGED = 20045;
    public static final int FULL_SCREEN_CHANGED = 20046;
    public static final int HOME_READY = 20047;
    /**
     * Equals FIRST_LAUNCH (20041), so home start and first launch are one event.
     */
    public static final int HOME_STARTED = EventIds.FIRST_LAUNCH;
    public static final int INFOFLOW_INFO_UPDATED = 20049;
    public static final int LAUNCH_PARAMS = 20050;
    public static final int LAYOUT_CHANGED = 20051;
    /** START_TASKS, under the name the lock screen's card registers for it. */
    public static final int LOCK_SCREEN_CONFIG_CHANGED = EventIds.START_TASKS;
    /** The screen's state (TOGGLE_STATE), under the name the lock screen's card registers for it. */
    public static final int LOCK_SCREEN_STATE_CHANGED = EventIds.TOGGLE_STATE;
    public static final int LOGIN_BROADCAST = 20054;
    public static final int NETWORK_CHANGED = 20055;
    public static final int NETWORK_CHECK = 20056;
    public static final int NETWORK_STATE_CHANGED = 20057;
    /**
     * Shares 20093 with THEME_CHANGED and THEME_MODE_CHANGED, so night-mode, theme and theme-mode
     * listeners all hear the same event.
     */
    public static final int NIGHT_MODE_CHANGED = 20093;
    public static final int NOTIFY_ARTICLE_INFO = 20059;
    public static final int NOTIFY_COMMENT_PAGE = 20060;
    public static final int NOTIFY_PLAYER_STATE = EventIds.PLAYER_STATE_CHANGED;
    public static final int ON_EXIT = EventIds.APP_EXIT;
    public static final int ON_FOREGROUND = EventIds.FOREGROUND_CHANGED;
    public static final int ON_FOREGROUND_CHANGED = EventIds.FOREGROUND_CHANGED;
    /**
     * Equals LAUNCH_PARAMS (20050), the same id as EVENT_EXTERNAL_LAUNCH.
     */
    public static final int ON_INIT = EventIds.LAUNCH_PARAMS;
    /**
     * This id (20066), EVENT_ORIENTATION_CHANGED (20029) and ORIENTATION_CHANGED (20071) are three
     * different events despite the similar names.
     */
    public static final int ON_ORIENTATION_CHANGED = 20066;
    public static final int ON_PAUSE = 20067;
    /**
     * Resolves to STAT_READY (20090), which is declared further down.
     */
    public static final int ON_STARTUP_STATS = EventIds.STAT_READY;
    public static final int ON_STOP = 20069;
    public static final int ON_UNINSTALL_WEBSITE = EventIds.DELAYED_LAUNCH_5S;
    public static final int ORIENTATION_CHANGED = 20071;
    public static final int OVERLAY_HIDE = 20072;
    public static final int PANEL_STATE_CHANGED = 20073;
    public static final int PLAYER_EVENT = 20074;
    public static final int PLAYER_PAUSE = 20075;
    public static final int PLAYER_PLAY = 20076;
    /**
     * PLAYER_STATE (20077) is distinct from PLAYER_STATE_CHANGED (20078) and from every alias of
     * it.
     */
    public static final int PLAYER_STATE = 20077;
    public static final int PLAYER_STATE_CHANGED = 20078;
    public static final int PLAY_STATE_CHANGED = EventIds.PLAYER_STATE_CHANGED;
    public static final int RED_DOT_CHANGED = 20080;
    public static final int REFRESH_REQUESTED = 20081;
    public static final int SCREEN_STATE_CHANGED = 20082;
    /**
     * Equals SPLASH_FINISHED (20084), so dismissing and finishing the splash are one event.
     */
    public static final int SPLASH_DISMISS = EventIds.SPLASH_FINISHED;
    public static final int SPLASH_FINISHED = 20084;
    public static final int SPLASH_PENDING = 20085;
    public static final int SPLASH_PREPARE = 20086;
    public static final int SPLASH_SCENE_RESULT = 20087;
    public static final int START_TASKS = 20088;
    /**
     * Equals ACCOUNT_STATUS_CHANGED (20002), as do ACCOUNT_STATE_CHANGED and EVENT_STATUS_CHANGED.
     */
    public static final int STATUS_CHANGED = EventIds.ACCOUNT_STATUS_CHANGED;
    public static final int STAT_READY = 20090;
    public static final int SUBSCRIBE_RED_DOT_CHANGED = EventIds.RED_DOT_CHANGED;
    public static final int SUBSCRIPTION_CHANGED = 20092;
    public static final int THEME_CHANGED = 20093;
    public static final int THEME_MODE_CHANGED = 20093;
    /**
     * Uses the simple name because THEME_CHANGED is declared above, so it resolves to 20093.
     */
    public static final int themeChanged = THEME_CHANGED;
    /** What a subscription widget hears of subscription changes. */
    public static final int stateChanged = SUBSCRIPTION_CHANGED;
    /** The screen going on (true) or off (false), as the lock screen's card reads it. */
    public static final int TOGGLE_STATE = EventIds.SCREEN_STATE_CHANGED;
    /**
     * Also resolves to PLAYER_STATE_CHANGED (20078).
     */
    public static final int VIDEO_PLAY_STATE_CHANGED = EventIds.PLAYER_STATE_CHANGED;
    public static final int VIDEO_TAB_TOGGLED = 20097;
    public static final int WEATHER_CHANGED = 20098;
    public static final int WINDOW_NOTIFICATION = 20099;
    public static final int WINDOW_READY = 20100;

    /**
     * Private so the class only carries constants and is never instantiated.
     */
    private EventIds() {
    }
}
