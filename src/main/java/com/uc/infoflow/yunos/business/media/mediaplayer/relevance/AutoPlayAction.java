/*
 * Integer codes for the actions that PlaylistManager.handleAction receives: confirm (1), stop (2)
 * and dismiss (3).
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.relevance;

public final class AutoPlayAction
{
    public static final int ACTION_CONFIRM = 1;
    public static final int ACTION_STOP = 2;
    public static final int ACTION_DISMISS = 3;
    private static final int[] VALUES = { ACTION_CONFIRM, ACTION_STOP, ACTION_DISMISS };

    protected AutoPlayAction() {
    }
}
