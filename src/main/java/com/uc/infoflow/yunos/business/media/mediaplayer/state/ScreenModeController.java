/*
 * Three-way screen mode machine kept in the base class field priority. MiniScreen moves to
 * FullScreen on 10017 or 10055, and on 10002 after sending action 4; it moves to MicroScreen on
 * 10025. FullScreen returns to MiniScreen on 10018, and on 10024, 10023 or 10032 after sending
 * action 5. MicroScreen returns to MiniScreen on 10024, 10045 or 10047. There is no direct path
 * between MicroScreen and FullScreen: from MicroScreen, 10024 goes to MiniScreen and a following
 * 10017 reaches FullScreen.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.state;

import com.uc.base.util.assistant.Params;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.MediaPlayerBase;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionHandler;

public final class ScreenModeController extends MediaPlayerBase {
    public ScreenModeController(ActionHandler listener, IntValue initial) {
        super(listener, initial);
    }

    @Override
    public final boolean handleEvent(int eventId, Params param1, Params param2) {
        boolean processed = true;
        // priority must hold a ScreenMode; any other value fails this cast.
        switch ((ScreenMode)priority) {
            case MiniScreen:
                switch (eventId) {
                    case 10017:
                    case 10055:
                        switchState(ScreenMode.FullScreen);
                        break;
                    case 10002:
                        // Unlike the hover machine, the action is sent before the state change, so
                        // it runs while bus listeners still see MiniScreen.
                        mediaListener.handleAction(4, null, null);
                        switchState(ScreenMode.FullScreen);
                        break;
                    case 10025:
                        switchState(ScreenMode.MicroScreen);
                        break;
                    default:
                        processed = false;
                        break;
                }
                break;
            case FullScreen:
                switch (eventId) {
                    case 10024:
                    case 10023:
                    case 10032:
                        mediaListener.handleAction(5, null, null);
                        switchState(ScreenMode.MiniScreen);
                        break;
                    // Leaves full screen without sending action 5, unlike the three events above.
                    case 10018:
                        switchState(ScreenMode.MiniScreen);
                        break;
                    default:
                        processed = false;
                        break;
                }
                break;
            case MicroScreen:
                switch (eventId) {
                    // Event 10024 leads to MiniScreen from both FullScreen and MicroScreen, but
                    // only the FullScreen path sends action 5.
                    case 10024:
                    case 10045:
                    case 10047:
                        switchState(ScreenMode.MiniScreen);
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
        // Switching to the mode already held publishes nothing.
        if(priority != newState) {
            IntValue old = priority;
            priority = (ScreenMode)newState;
            StateEventBus.getInstance().notifyListeners(ScreenMode.class, old, newState);
        }
    }
}
