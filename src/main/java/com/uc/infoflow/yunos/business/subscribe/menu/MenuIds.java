package com.uc.infoflow.yunos.business.subscribe.menu;

public final class MenuIds
{

    /**
     * Must stay above the constants: static initialisers run in text order, so the counter is 0
     * when the first id is taken.
     */
    private static int idCounter = 0;
    /**
     * Ids run 0 to 20 in declaration order, e.g. TITLE is 4. Inserting or reordering a line shifts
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

    private static int nextId()
    {
        int i = idCounter;
        idCounter = i + 1;
        return i;
    }

}
