/*
 * Listens for data events about one wmId and shows a spinner or an empty-state view until loading
 * succeeds, then hands off to the dispatcher. The state field reuses ScrollMode constants:
 * SCROLL_FIXED at start, SCROLL_LEFT while loading, SCROLL_SMOOTH after an error and SCROLL_FLING
 * once finished. In SCROLL_FLING, onData ignores every event. The title bar is an AvatarItemView
 * added directly to rootLayer, and the lazy views are added there too on first use.
 */
package com.uc.infoflow.yunos.business.profile.view;

import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_FIXED;
import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_FLING;
import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_LEFT;
import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_SMOOTH;

import android.content.Context;
import android.view.View;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.event.Event;
import com.uc.framework.ui.widget.titlebar.TitleBarBase;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.feed.items.CopyableItemData;
import com.uc.infoflow.yunos.business.wemedia.cache.ItemCounter;
import com.uc.infoflow.yunos.business.channeltab.AvatarItemView;
import com.uc.infoflow.yunos.business.channeltab.EmptyStateView;
import com.uc.infoflow.yunos.business.channeltab.LoadingView;

public final class PersonalArticleWindow extends BaseWindow
        implements DataObserver {
    private LoadingView loadingView;
    private EmptyStateView contentView;
    private int state = SCROLL_FIXED;
    private String wmId;
    private ActionListener dispatcher;
    private AvatarItemView titleBar;
    /**
     * Holds -1 until the constructor copies item.position into it. It is sent with action 36 on
     * success.
     */
    private int channelId = -1;
    
    public PersonalArticleWindow(Context context, WindowEventListener listener,
            CopyableItemData item, ActionListener dispatcher) {
        super(context, listener);
        wmId = item.name;
        this.dispatcher = dispatcher;
        channelId = item.position;
        String title = item.description;
        String logoUrl = item.url;
        
        // titleBar must already be set by onCreateTitleBar during the super constructor. Because
        // the field has no initializer, Java does not reset that value after super returns.
        titleBar.setTitle(title);
        titleBar.loadAvatar(logoUrl);
        titleBar.setMenuVisibility(View.GONE);
    }

    @Override
    public final void onData(com.uc.infoflow.yunos.business.wemedia.core.Event event) {
		// Once the window is finished, either by a success or by onWindowStateChange, further
		// events are dropped.
		if (state == SCROLL_FLING) return;
		
		if (StringUtils.equals(event.message, wmId)) {
		    if ((event instanceof ItemCounter)
		            && StringUtils.equals(event.message, wmId)) {
		        
		        new StringBuilder("item.mWn_Id:").append(event.message).append(", mSubcriber.getWm_id():").append(wmId);
		        ItemCounter counter = (ItemCounter) event;
		        
		        String stateName = "INVALID";
		        switch (LoadStateSwitchMap.loadStateMap[counter.code - 1]) {
		        case 1: //LOAD_ERROR
		            stateName = "LOAD_ERROR";
		            break;
		        case 2: //LOAD_SUCCESS
		            stateName = "LOAD_SUCCESS";
		            break;
		        case 3: //LOADING
		            stateName = "LOADING";
		            break;
		        default:
		            break;
		        }
		        new StringBuilder().append("item.mState:").append(stateName);
		        
		        // Case numbers come from LoadStateSwitchMap. Codes with no entry match no case and
		        // leave everything unchanged.
		        switch (LoadStateSwitchMap.loadStateMap[counter.code - 1]) {
		        case 1: //LOAD_ERROR
		            // The previous state is kept so the spinner is hidden only if it was showing,
		            // which SCROLL_LEFT indicates.
		            int stateBeforeError = state;
		            getEmptyStateView().setVisibility(View.VISIBLE);
                    state = SCROLL_SMOOTH;
                    if (stateBeforeError == SCROLL_LEFT) {
                        getLoadingView().setVisibility(View.GONE);
                        getLoadingView().stopLoading();
                    }
		            break;
	            
		        case 2: //LOAD_SUCCESS
                    // Setting SCROLL_FLING first means any event raised during the two dispatches
                    // below is dropped at the top of onData. Action 12 receives the window, and
                    // action 36 receives the counter and channelId. Each bundle is recycled after
                    // its call.
                    state = SCROLL_FLING;
                    EventBundle data = EventBundle.obtain();
                    data.put(MenuIds.MENU_ID_13, this);
                    dispatcher.handleAction(12, data, null);
                    data.recycle();
                    
                    EventBundle data1 = EventBundle.obtain();
                    data1.put(MenuIds.MENU_ID_12, counter);
                    data1.put(MenuIds.MENU_ID_20, channelId);
                    dispatcher.handleAction(36, data1, null);
                    data1.recycle();
	                break;
	                
		        case 3: //LOADING
		            // Mirrors the error case: the empty-state view is hidden only if the previous
		            // state, SCROLL_SMOOTH, had shown it.
		            int stateBeforeLoading = state;
                    getLoadingView().setVisibility(View.VISIBLE);
                    getLoadingView().startLoading();
                    state = SCROLL_LEFT;
                    if (stateBeforeLoading == SCROLL_SMOOTH) {
                        getEmptyStateView().setVisibility(View.GONE);
                    }
		            break;
		        }
		    }
		}
	}

    @Override
    protected final View onCreateContentView() {
        // Returns null, because the content views are added to rootLayer lazily by the getters
        // below.
        return null;
    }
    
    /**
     * Both getters build their view on the first call and add it to rootLayer with the content
     * layout params. onThemeChange checks the fields rather than calling the getters, so it never
     * creates these views.
     */
    private LoadingView getLoadingView() {
		if (loadingView == null) {
			loadingView = new LoadingView(mContext);
			rootLayer.addView(loadingView, getContentLayoutParams());
		}
		return loadingView;
	}
	
	private EmptyStateView getEmptyStateView() {
		if (contentView == null) {
			contentView = new EmptyStateView(mContext);
			rootLayer.addView(contentView, getContentLayoutParams());
		}
		return contentView;
	}

    @Override
    protected final TitleBarBase onCreateTitleBar() {
        titleBar = new AvatarItemView(mContext);
        titleBar.setCallback(this);
        rootLayer.addView(titleBar, getTitleBarLayoutParams());
        return null;
    }
    
    @Override
    protected final ToolBar onCreateToolBar() {
        return null;
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        titleBar.refreshTheme();
        if (loadingView != null) {
        	loadingView.applyTheme();
        }
        if (contentView != null) {
        	contentView.applyTheme();
        }
    }

	@Override
	public final void onEvent(Event event) {
        super.onEvent(event);
    }

    @Override
    public final void onWindowStateChange(byte state) {
        super.onWindowStateChange(state);
        if (7 == state) {
            this.state = SCROLL_FLING;
            EventBundle data = EventBundle.obtain();
            data.put(MenuIds.MENU_ID_13, this);
            dispatcher.handleAction(49, data, null);
            data.recycle();
        }
    }
}
