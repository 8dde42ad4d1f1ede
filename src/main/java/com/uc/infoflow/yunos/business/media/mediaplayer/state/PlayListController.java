/*
 * Panel toggle between None and PlayList kept in the base class field priority. From None, events
 * 10020 and 10038 open PlayList. From PlayList, events 10040, 10032, 10018, 10023 and 10033 close
 * it, and 10034 closes it and then forwards action 8 with the original parameters to
 * mediaListener. Each real change is published on StateEventBus under PanelState.class, and
 * handleEvent returns whether the current state reacted to the event.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.state;

import com.uc.base.util.assistant.Params;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.MediaPlayerBase;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionHandler;

public final class PlayListController extends MediaPlayerBase {
    public PlayListController(ActionHandler listener, IntValue initial) {
        super(listener, initial);
    }

    @Override
    public final boolean handleEvent(int eventId, Params param1, Params param2) {
        boolean processed = true;
        // priority must hold a PanelState; any other value fails this cast.
        switch ((PanelState) priority) {
            case None:
                switch (eventId) {
                    case 10020:
                    case 10038:
                        switchState(PanelState.PlayList);
                        break;
                    default:
                        processed = false;
                        break;
                }
                break;
            case PlayList:
                switch (eventId) {
                    case 10040:
                    case 10032:
                    case 10018:
                    case 10023:
                    case 10033:
                        switchState(PanelState.None);
                        break;
                    case 10034:
                        switchState(PanelState.None);
                        // The state is already None and listeners have been notified by the time
                        // action 8 runs.
                        mediaListener.handleAction(8, param1, param2);
                        break;
                    default:
                        processed = false;
                        break;
                }
                break;
            default:
                processed = false;
        }
        return processed;
    }

    @Override
    public final boolean handleAction(int actionId, Params param1, Params param2) {
        return false;
    }

    private void switchState(IntValue newState) {
        // Re-entering the current state publishes nothing.
        if (priority != newState) {
            IntValue old = this.priority;
            this.priority = (PanelState)newState;
            StateEventBus.getInstance().notifyListeners(PanelState.class, old, newState);
        }
    }
}
