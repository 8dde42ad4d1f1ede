/*
 * Hands out sequential integer keys while the class initialises, through nextId, and gives several
 * keys extra names by aliasing earlier constants. Aliases share a value, so names such as URL,
 * KEY_URL and LINK are one key, and a receiver can't tell which name the sender used. The counter
 * is advanced only by static field initialisers, so each id depends on where its field stands
 * among them.
 */
package com.uc.infoflow.yunos.business.subscribe.menu;

public final class MenuIds
{

    /**
     * Next id to hand out. Once the class has initialised it holds 29, one past RANK_LIST_ID.
     */
    private static int idCounter = 0;
    /**
     * Ids run 0 to 28 in declaration order, e.g. TITLE is 4. Inserting or reordering a line shifts
     * every later id.
     */
    public static final int MENU_ID_0 = nextId();
    public static final int MENU_ID_1 = nextId();
    public static final int MENU_ID_2 = nextId();
    public static final int MENU_ID_3 = nextId();
    public static final int TITLE = nextId();
    public static final int MENU_ID_5 = nextId();
    public static final int MENU_ID_6 = nextId();
    public static final int MENU_ID_7 = nextId();
    public static final int MENU_ID_8 = nextId();
    public static final int MENU_ID_9 = nextId();
    public static final int MENU_ID_10 = nextId();
    public static final int MENU_ID_11 = nextId();
    public static final int MENU_ID_12 = nextId();
    public static final int MENU_ID_13 = nextId();
    public static final int MENU_ID_14 = nextId();
    public static final int MENU_ID_15 = nextId();
    public static final int MENU_ID_16 = nextId();
    public static final int MENU_ID_17 = nextId();
    public static final int MENU_ID_18 = nextId();
    public static final int MENU_ID_19 = nextId();
    public static final int MENU_ID_20 = nextId();
    /** Keys of their own, taken after MENU_ID_20. */
    public static final int BADGE_INFO = nextId();
    public static final int SUBSCRIBER_INFO = nextId();
    public static final int KEY_MENU_INFO = nextId();
    public static final int KEY_MENU_RECT = nextId();
    public static final int WM_ID = nextId();
    public static final int WM_NAME = nextId();
    public static final int IS_FOLLOWED = nextId();
    /**
     * Last key handed out, 28.
     */
    public static final int RANK_LIST_ID = nextId();

    /** The names senders and handlers give these keys. */
    public static final int IMAGE_URL = MENU_ID_5;
    /**
     * Same value, 5, as IMAGE_URL.
     */
    public static final int IMAGE_URI = MENU_ID_5;
    /**
     * URL, KEY_URL and LINK all equal 6.
     */
    public static final int URL = MENU_ID_6;
    public static final int KEY_URL = MENU_ID_6;
    public static final int LINK = MENU_ID_6;
    public static final int POSITION = MENU_ID_7;
    public static final int KEY_LIST_STATE = MENU_ID_11;
    public static final int KEY_ITEM_COUNTER = MENU_ID_12;
    /**
     * KEY_WINDOW and KEY_PAGE both equal 13.
     */
    public static final int KEY_WINDOW = MENU_ID_13;
    public static final int KEY_PAGE = MENU_ID_13;
    public static final int KEY_WEMEDIA_ID = MENU_ID_14;
    public static final int KEY_STAT_INFO = MENU_ID_18;
    public static final int ITEM = MENU_ID_19;
    /**
     * ENTRY_FROM, KEY_ENTRY_TYPE, KEY_FROM and SOURCE all share 20.
     */
    public static final int ENTRY_FROM = MENU_ID_20;
    public static final int KEY_ENTRY_TYPE = MENU_ID_20;
    public static final int KEY_FROM = MENU_ID_20;
    public static final int SOURCE = MENU_ID_20;
    /**
     * ITEM_DATA and SUBSCRIBE_ENTRY both equal BADGE_INFO, which is 21.
     */
    public static final int ITEM_DATA = BADGE_INFO;
    public static final int SUBSCRIBE_ENTRY = BADGE_INFO;
    public static final int KEY_SUBSCRIBER = SUBSCRIBER_INFO;
    /**
     * Equals KEY_MENU_RECT, which is 24.
     */
    public static final int KEY_ANCHOR_RECT = KEY_MENU_RECT;

    /**
     * Post-increment: returns the current counter and then advances it, so the first call yields 0
     * and the second yields 1.
     */
    private static int nextId()
    {
        int i = idCounter;
        idCounter = i + 1;
        return i;
    }

}
