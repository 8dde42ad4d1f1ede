/*
 * Holds a single CommentStats, created when the class loads, and returns that same instance to
 * every caller.
 */
package com.uc.infoflow.yunos.base.stat;

public final class CommentStatsHolder {
    private static final CommentStats commentStats = new CommentStats();

    public static CommentStats getCommentStats() {
        return commentStats;
    }
}
