package com.uc.infoflow.yunos.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.Params;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.state.StateBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.view.AdVideoDetailView;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.HoverMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.LockMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.PanelState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.ScreenMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.StateEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerControlsTest {
    private final List<Integer> actions = new ArrayList<Integer>();
    private final List<Integer> events = new ArrayList<Integer>();
    private StateBinder machine;

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ThemeManager.init(RuntimeEnvironment.getApplication());
        Map initial = new HashMap();
        initial.put(HoverMode.class, HoverMode.HoverOff);
        initial.put(BottomState.class, BottomState.Prepare);
        initial.put(ScreenMode.class, ScreenMode.MiniScreen);
        initial.put(LockMode.class, LockMode.UnLock);
        initial.put(PanelState.class, PanelState.None);
        machine = new StateBinder(new ActionHandler() {
            @Override
            public boolean handleAction(int actionId, Params param, Params returnValue) {
                actions.add(actionId);
                return true;
            }
        }, initial);
        StateEventBus.getInstance().stateMachine = machine;
    }

    private AdVideoDetailView controls() {
        return new AdVideoDetailView(RuntimeEnvironment.getApplication(), new EventHandler() {
            @Override
            public boolean handleEvent(int eventId, Params param, Params returnValue) {
                events.add(eventId);
                return true;
            }
        });
    }

    @Test
    public void aTapShowsTheBottomBarOverTheThinProgressAndASecondTapHidesIt() {
        AdVideoDetailView controls = controls();
        View bottomBar = controls.container.findViewById(10);
        View thinProgress = controls.container.findViewById(15);

        machine.handleEvent(10000, null, null);
        assertSame(HoverMode.HoverOn, machine.resolve(HoverMode.class));
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        assertEquals(View.GONE, thinProgress.getVisibility());
        assertTrue(events.contains(10007));
        assertEquals(Integer.valueOf(15), actions.get(actions.size() - 1));

        machine.handleEvent(10000, null, null);
        assertEquals(View.GONE, bottomBar.getVisibility());
        assertEquals(View.VISIBLE, thinProgress.getVisibility());
        assertEquals(Integer.valueOf(16), actions.get(actions.size() - 1));
    }

    @Test
    public void theBackKeyIsTakenByTheLockFirstThenByThePlaylistThenLeavesFullScreen() {
        machine.register(10032, LockMode.class, PanelState.class, ScreenMode.class);
        machine.handleEvent(10017, null, null);
        machine.handleEvent(10020, null, null);
        machine.handleEvent(10019, null, null);
        assertSame(ScreenMode.FullScreen, machine.resolve(ScreenMode.class));
        assertSame(PanelState.PlayList, machine.resolve(PanelState.class));
        assertSame(LockMode.Locked, machine.resolve(LockMode.class));

        assertTrue(machine.handleEvent(10032, null, null));
        assertSame(PanelState.PlayList, machine.resolve(PanelState.class));
        machine.handleEvent(10019, null, null);
        assertTrue(machine.handleEvent(10032, null, null));
        assertSame(PanelState.None, machine.resolve(PanelState.class));
        assertSame(ScreenMode.FullScreen, machine.resolve(ScreenMode.class));
        assertTrue(machine.handleEvent(10032, null, null));
        assertSame(ScreenMode.MiniScreen, machine.resolve(ScreenMode.class));
        assertFalse(machine.handleEvent(10032, null, null));
    }

    @Test
    public void playerEventsMoveThePlaybackStateThatTheControlsAndTheCardsFollow() {
        final List<Object> posted = new ArrayList<Object>();
        EventCenter.getInstance().register(new EventListener() {
            @Override
            public void onEvent(Event event) {
                posted.add(event.data);
            }
        }, EventIds.PLAY_STATE_CHANGED);
        machine.handleEvent(10009, null, null);
        assertSame(BottomState.Playing, machine.resolve(BottomState.class));
        assertSame(BottomState.Playing, posted.get(posted.size() - 1));
        machine.handleEvent(10010, null, null);
        assertSame(BottomState.Paused, machine.resolve(BottomState.class));
        machine.handleEvent(10011, null, null);
        assertSame(BottomState.Completed, machine.resolve(BottomState.class));
        machine.handleEvent(10056, null, null);
        assertSame(BottomState.Prepare, machine.resolve(BottomState.class));
    }
}
