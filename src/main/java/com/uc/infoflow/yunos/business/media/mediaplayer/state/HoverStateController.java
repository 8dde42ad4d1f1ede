/*
 * Two-state hover machine kept in the base class field priority. In HoverOff, events 10000, 10030
 * and 10037 move to HoverOn and send action 15; in HoverOn, 10000, 10008 and 10052 move back to
 * HoverOff and send action 16, so 10000 toggles between them. Each change is published on
 * StateEventBus under HoverMode.class before the action goes to mediaListener, so bus listeners
 * already see the new state when the action runs. handleEvent returns true only for events the
 * current state reacts to, and handleAction ignores every action.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.state;

import com.uc.base.util.assistant.Params;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.MediaPlayerBase;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionHandler;

public final class HoverStateController extends MediaPlayerBase {
    public HoverStateController(ActionHandler listener, IntValue initial) {
        super(listener, initial);
    }

    @Override
    public final boolean handleEvent(int eventId, Params param1, Params param2) {
        boolean processed = true;
        // priority must hold a HoverMode; any other value fails this cast before the switch is
        // reached.
        switch ((HoverMode) priority) {
            case HoverOff:
                switch (eventId) {
                    case 10000:
                    case 10030:
                    case 10037:
                        switchState(HoverMode.HoverOn);
                        mediaListener.handleAction(15, param1, param2);
                        break;
                    default:
                        // Events this state does not react to return false so the caller can tell
                        // them apart from handled ones.
                        processed = false;
                        break;
                }
                break;
            case HoverOn:
                switch (eventId) {
                    case 10000:
                    case 10008:
                    case 10052:
                        switchState(HoverMode.HoverOff);
                        mediaListener.handleAction(16, param1, param2);
                        break;
                    default:
                        processed = false;
                        break;
                }
                break;
            default:
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    public final boolean handleAction(int actionId, Params param1, Params param2) {
        return false;
    }

    private void switchState(IntValue newState) {
        // A request for the state already held publishes nothing; the old value is kept so
        // listeners receive both ends of the change.
        if(priority != newState) {
            IntValue old = priority;
            priority = (HoverMode) newState;
            StateEventBus.getInstance().notifyListeners(HoverMode.class, old, newState);
        }
    }
}
