/*
 * Lock toggle kept in the base class field priority: event 10019 flips between Locked and UnLock.
 * Each real change is published on StateEventBus under LockMode.class and then a toast shows the
 * enter-locking text when locking or the exit-locking text when unlocking. While Locked, event
 * 10032 is reported as processed and only repeats the enter-locking toast, without changing state.
 * Every other event returns false, and no action is ever sent to mediaListener.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.state;

import com.uc.base.util.assistant.Params;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.MediaPlayerBase;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionHandler;

public final class LockStateController extends MediaPlayerBase {
    public LockStateController(ActionHandler listener, IntValue initial) {
        super(listener, initial);
    }

    @Override
    public final boolean handleEvent(int eventId, Params param1, Params param2) {
        boolean processed = true;
        // priority must hold a LockMode; any other value fails this cast.
        switch ((LockMode) priority) {
            case Locked:
                switch (eventId) {
                    case 10019:
                        switchState(LockMode.UnLock);
                        break;
                    // Only the Locked state claims this event; in UnLock it falls to the default
                    // branch and returns false.
                    case 10032:
                        ToastManager toastManager = ToastManager.getInstance();
                        ThemePackage theme = ThemeManager.getInstance().currentTheme;
                        toastManager.showToast(ThemePackage.getString(R.string.video_enter_locking), 0);
                        break;
                    default:
                        processed = false;
                        break;
                }
                break;
            case UnLock:
                switch (eventId) {
                    case 10019:
                        switchState(LockMode.Locked);
                        break;
                    default:
                        processed = false;
                        break;
                }
                break;
            default:
                processed =false;
                break;
        }
        return processed;
    }

    @Override
    public final boolean handleAction(int actionId, Params param1, Params param2) {
        return false;
    }

    private void switchState(IntValue newState) {
        // Switching to the state already held shows no toast and notifies nobody.
        if(priority != newState) {
            IntValue old = priority;
            priority = (LockMode) newState;
            // Listeners are notified before the toast is shown.
            StateEventBus.getInstance().notifyListeners(LockMode.class, old, newState);
            int stringId;
            // Any state other than Locked, which here means UnLock, gets the exit-locking text;
            // for example a 10019 while Locked switches to UnLock and shows the exit text.
            switch ((LockMode) newState) {
                case Locked:
                    stringId = R.string.video_enter_locking;
                    break;
                default:
                    stringId = R.string.video_exit_locking;
                    break;
            }
            ToastManager toastManager = ToastManager.getInstance();
            ThemePackage theme = ThemeManager.getInstance().currentTheme;
            toastManager.showToast(ThemePackage.getString(stringId), 0);
        }
    }
}
