/*
 * Hosts the related-video list in a FrameLayout that starts hidden. The container id and the
 * binding id are both 33. PanelState values for that item reach PlayListEventListener, which shows
 * or hides the container and fills it. Events raised through the panel go straight to the player's
 * EventHandler, and onRelease refreshes the list's theme once the list exists.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.assistant.Params;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.BaseMediaController;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.RelevanceView;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.PanelState;

import java.util.List;

/**
 * 相关节目列表view
 */
public final class PlayListPanel extends BaseMediaController {
    
    public FrameLayout container;
    /**
     * Null until PlayListEventListener first shows the list.
     */
    RelevanceView playListView;

    public PlayListPanel(Context c, EventHandler l) {   
        super(c, l);
        container = new FrameLayout(this.mContext);
        container.setOnClickListener(new ControlClickListener(this));      
        container.setId(33);
        container.setVisibility(View.GONE);        
    }
    
    @Override
    protected final void declareTypes(List stateTypeList) {
        stateTypeList.add(PanelState.class);
    }

    @Override
    protected final void setupItems(EventBinder binder) {
        // Each PanelState value is passed through unchanged as the bound value.
        binder.bind(33)
                .when(PanelState.None.mValue).then(PanelState.None)
                .when(PanelState.PlayList.mValue).then(PanelState.PlayList);
        binder.setCallback(new PlayListEventListener(this));
    }
    

    @Override
    public final void onRelease() {
        if (playListView != null) {
            playListView.refreshTheme();
        }
    }

    /**
     * Forwards every event unchanged and returns the handler's result.
     */
    @Override
    public final boolean handleEvent(int eventId, Params args, Params extra) {
        return listener.handleEvent(eventId, args, extra);
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params extra) {
        return false;
    }
}
