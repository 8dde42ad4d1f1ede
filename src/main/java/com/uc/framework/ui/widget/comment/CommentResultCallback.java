package com.uc.framework.ui.widget.comment;

/**
 * Told how a natively sent comment ended: status 1 is success, any other value a failure.
 */
public interface CommentResultCallback {
    void onResult(int windowId, String commentId, int status, String articleId, String pageUrl);

    /** The same report under the name the sender uses. */
    default void onCommentResult(int windowId, String commentId, int status, String articleId, String pageUrl) {
        onResult(windowId, commentId, status, articleId, pageUrl);
    }
}
