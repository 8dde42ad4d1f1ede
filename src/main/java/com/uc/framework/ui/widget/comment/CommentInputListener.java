package com.uc.framework.ui.widget.comment;

/**
 * What a comment bar asks of the window it sits in: sending its text, keeping its draft, and
 * showing, hiding or removing its container.
 */
public interface CommentInputListener {
    /** Whether the bar's window is the current one. */
    boolean isActive();

    void saveState(int windowId, String text, String replyId);

    void resetMargin();

    /** False when nothing could be sent (e.g. no account); the text then stays in the bar. */
    boolean send(String inputText, boolean reportStat, String pageUrl, String sourceType, String replyId);

    void refreshMargin();

    void updateMargin();

    /** Keeps the draft and removes the bar's container. */
    void dismiss(String inputText, String reCommentId);

    /** Keeps the draft and hides the bar's container. */
    void hideView(String text, String reCommentId);

    void showView();
}
