/*
 * Keeps five state controllers in a LinkedHashMap keyed by state class, so they are always visited
 * in the order hover, bottom, screen, lock, panel. register builds a route for each event id.
 * handleEvent walks a route and stops at the first controller that returns true, while an event
 * with no route goes to all five and reports whether any took it. Actions always go to all five.
 * BottomStateController, defined here, keeps the playback state in its priority field and
 * publishes each real change.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control.state;

import com.uc.base.util.assistant.Params;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.MediaPlayerBase;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.HoverMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.HoverStateController;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.LockMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.LockStateController;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.PanelState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.PlayListController;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.ScreenMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.ScreenModeController;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.StateEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's state machine: one controller per state type, started at the given values. An
 * event registered for some types goes to their controllers in that order until one handles it;
 * any other event goes to every controller.
 */
public final class StateBinder implements EventBinder {
    /**
     * The insertion order below is the order of the broadcast in handleEvent and handleAction.
     */
    private final Map controllers = new LinkedHashMap();
    /**
     * Maps an event id to the controllers named at register time, in the order they were given.
     */
    private final Map routes = new HashMap();

    public StateBinder(ActionHandler listener, Map initial) {
        // Each controller starts at the value mapped to its class in initial; a class missing from
        // the map hands the controller null.
        controllers.put(HoverMode.class, new HoverStateController(listener, (IntValue) initial.get(HoverMode.class)));
        controllers.put(BottomState.class, new BottomStateController(listener, (IntValue) initial.get(BottomState.class)));
        controllers.put(ScreenMode.class, new ScreenModeController(listener, (IntValue) initial.get(ScreenMode.class)));
        controllers.put(LockMode.class, new LockStateController(listener, (IntValue) initial.get(LockMode.class)));
        controllers.put(PanelState.class, new PlayListController(listener, (IntValue) initial.get(PanelState.class)));
    }

    @Override
    public final IntValue resolve(Class type) {
        MediaPlayerBase controller = (MediaPlayerBase) controllers.get(type);
        // A type's current value is its controller's priority field; a type with no controller
        // gives null.
        return controller == null ? null : controller.priority;
    }

    @Override
    public final void register(int eventId, Class... types) {
        List list = new ArrayList();
        for (int i = 0; i < types.length; i++) {
            // Types without a controller are dropped silently. If none match, the id is still
            // routed, to an empty list, so handleEvent returns false for it and never broadcasts
            // it.
            if (controllers.containsKey(types[i])) {
                list.add(controllers.get(types[i]));
            }
        }
        // A second register for the same id replaces the earlier route.
        routes.put(Integer.valueOf(eventId), list);
    }

    @Override
    public final boolean handleEvent(int eventId, Params param1, Params param2) {
        List route = (List) routes.get(Integer.valueOf(eventId));
        if (route != null) {
            for (int i = 0; i < route.size(); i++) {
                // Short-circuits: with the route [LockMode, BottomState], if the lock controller
                // takes 10009, the bottom state stays unchanged.
                if (((MediaPlayerBase) route.get(i)).handleEvent(eventId, param1, param2)) {
                    return true;
                }
            }
            return false;
        }
        boolean handled = false;
        for (Object controller : controllers.values()) {
            // Uses |= rather than ||, so every controller receives the event even after one has
            // handled it.
            handled |= ((MediaPlayerBase) controller).handleEvent(eventId, param1, param2);
        }
        return handled;
    }

    @Override
    public final boolean handleAction(int actionId, Params param1, Params param2) {
        boolean handled = false;
        for (Object controller : controllers.values()) {
            // Every controller sees every action, for the same reason as the broadcast above.
            handled |= ((MediaPlayerBase) controller).handleAction(actionId, param1, param2);
        }
        return handled;
    }

    /**
     * Playback state from the player's events: started (10009) plays, paused (10010) pauses,
     * completed (10011) completes, and a new source (10056) prepares again; the play and pause
     * taps ask the player to pause or start. Each change is also
     * posted to the app (PLAY_STATE_CHANGED), for the cards that show the video.
     */
    static final class BottomStateController extends MediaPlayerBase {
        BottomStateController(ActionHandler listener, IntValue initial) {
            super(listener, initial);
        }

        @Override
        public final boolean handleEvent(int eventId, Params param1, Params param2) {
            switch (eventId) {
                case 10009:
                    switchState(BottomState.Playing);
                    return true;
                case 10010:
                    switchState(BottomState.Paused);
                    return true;
                case 10011:
                    switchState(BottomState.Completed);
                    return true;
                case 10056:
                    switchState(BottomState.Prepare);
                    return true;
                case 10001:
                case 10006:
                case 10021:
                case 10026:
                case 10049:
                    // A tap on a play or pause button, or a double tap: the playing video pauses
                    // (action 2), any other starts (action 1).
                    mediaListener.handleAction(priority == BottomState.Playing ? 2 : 1, null, null);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public final boolean handleAction(int actionId, Params param1, Params param2) {
            // No action changes this controller, so in StateBinder.handleAction it never counts as
            // handled.
            return false;
        }

        private void switchState(BottomState newState) {
            // Repeating the current state does nothing: two 10009 events in a row post once, so
            // listeners see only real changes.
            if (priority != newState) {
                IntValue old = priority;
                priority = newState;
                // The state bus gets the old and the new value first; then the app-wide event
                // carries only the new one.
                StateEventBus.getInstance().notifyListeners(BottomState.class, old, newState);
                EventCenter.getInstance().post(Event.obtain(EventIds.PLAY_STATE_CHANGED, newState));
            }
        }
    }
}
