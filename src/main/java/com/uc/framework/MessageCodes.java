package com.uc.framework;

/**
 * Message ids sent by the JS handlers; a name also in MessageIds is that id.
 */
public final class MessageCodes {
    public static final int EXECUTE_JAVASCRIPT = MessageIds.MSG_EVAL_JS;
    public static final int LOGIN_BY_PLATFORM = 10296;
    public static final int OPEN_LOGIN_WINDOW = MessageIds.OPEN_LOGIN_WINDOW;
    public static final int PUBLISH_ARTICLE = 10297;

    private MessageCodes() {
    }
}
