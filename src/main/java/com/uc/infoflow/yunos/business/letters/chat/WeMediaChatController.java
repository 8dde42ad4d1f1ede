package com.uc.infoflow.yunos.business.letters.chat;

import android.content.Context;

import com.uc.framework.EventIds;
import com.uc.framework.WindowManager;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.wemedia.core.SublistApi;
import com.uc.infoflow.yunos.business.subscribe.menu.BaseMenuWindow;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.business.wemedia.request.RequestBuilder;
import com.uc.infoflow.yunos.business.wemedia.network.TypeMatcher;
import com.uc.infoflow.yunos.business.wemedia.network.MatchType;
import com.uc.infoflow.yunos.business.wemedia.network.WeMediaConfig;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.infoflow.yunos.business.wemedia.stat.StatInfo;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;

/**
 * Ties the letter model, adapter, list and poller together. Row actions arrive as numbered events,
 * and anything not handled here goes up to callback.
 */
public final class WeMediaChatController extends BaseMenuWindow implements EventListener, DataObserver {
    public String chatId;
    public StatInfo statInfo;
    public PrivateLetterList dataModel = ComponentsProvider.getComponents().getPrivateLetterList();
    public MessageAdapter adapter;
    public SearchInputView listView;
    public UpdatePoller updatePoller;

    public WeMediaChatController(Context context, ActionListener actionlistener, WindowManager windowmanager,
            WindowManager panelmanager, DialogManager dialogmanager) {
        super(context, actionlistener, windowmanager, dialogmanager, ThemeManager.getInstance());
        // onData below refreshes the adapter whenever the model reports a change.
        dataModel.addObserver(this);
        PrivateLetterList dataModel = this.dataModel;
        LetterDataSource dataSource = new LetterDataSource(dataModel);
        this.adapter = new MessageAdapter(dataSource, this);
        MessageAdapter adapter = this.adapter;
        listView = new SearchInputView(context, this, adapter);

        updatePoller = new UpdatePoller(context, this, windowmanager, panelmanager, dialogmanager);
        // Active-state changes start or stop the poll loop in onEvent.
        EventCenter.getInstance().register(this, EventIds.ACTIVE_STATE_CHANGED);
    }

    @Override
    public final boolean handleAction(int i, EventBundle eventbundle, EventBundle eventbundle1) {
        boolean flag = false;
        // Cases 26, 28 and 29 only attach chatId and still pass on, because flag stays false.
        // Cases 25, 40, 41 and 42 are consumed and return true.
        switch(i) {
        default:
            break;
        case 26: 
        case 28: 
            // eventbundle must be non-null here, unlike case 25.
            eventbundle.put(MenuIds.MENU_ID_14, chatId);
            break;
        case 29:
        	eventbundle.put(MenuIds.MENU_ID_14, chatId);
        	WeMediaStatsHolder.getInstance();
        	WeMediaStats.reportHomePrivate(statInfo, "private_input");
        	break;
        // Resend: the letter is removed from the in-memory list and from the message store before
        // being sent again. The bundle must carry it.
        case 40: // '('
        	EncodedValue encodedvalue1 = (EncodedValue)eventbundle.get(MenuIds.MENU_ID_10);
        	PrivateLetterList privateletterlist1 = dataModel;
        	privateletterlist1.letters.remove(encodedvalue1);
        	privateletterlist1.messageStore.deleteMessage(encodedvalue1.sourceName, encodedvalue1.id);
        	privateletterlist1.sendMessage(encodedvalue1);
        	WeMediaStatsHolder.getInstance();
        	WeMediaStats.reportHomePrivate(statInfo, "private_send_resend");
        	flag = true;
        	break;
        // Loads older history using the first letter with a positive updateTime as max_pos, e.g.
        // updateTimes 0, 0, 1234 give 1234. If none is positive, a plain history request is made.
        case 41:
        	PrivateLetterList privateletterlist = dataModel;
        	// first positive position in the loaded letters, or -1 if there is none
        	long l = -1L;
        	for(int i1 = 0; i1 < privateletterlist.letters.size(); i1++) {
        		long updateTime = ((EncodedValue)privateletterlist.letters.get(i1)).updateTime;
        		if(updateTime > 0L) {
        			l = updateTime;
        			break;
        		}
        	}
            if(l < 0L) {
                privateletterlist.requestHistory();
            } else {
                SublistApi api = privateletterlist.requestConfig;
                String wemediaId = privateletterlist.wemediaId;
                RequestObserver requestobserver = privateletterlist.loadMoreCallback;
                RequestBuilder request = new WeMediaConfig()
                        .appendPath("users/letters/wemedias/").appendPath(wemediaId)
                        .addLongParam("max_pos", l).addIntParam("size", 10);
                // Page size is 10. The tag marks the reply as LETTER_HISTORY for this wemediaId.
                request.mTag = new TypeMatcher(MatchType.TYPE_KEY_ALT, wemediaId, false);
                request.method = "GET";
                request.parser = api.subscriberParser6;
                request.build().observe(requestobserver);
            }
            flag = true;
            break;
        case 25:
            // A null bundle sends nothing, but the event still counts as handled.
            if(eventbundle != null) {
                EncodedValue encodedvalue = (EncodedValue)eventbundle.get(MenuIds.MENU_ID_10);
                dataModel.sendMessage(encodedvalue);
                listView.updateSelection(false);
            }
            flag = true;
            break;
        case 42:
            // Event 42 comes from UpdatePoller.
            dataModel.requestHistory();
            flag = true;
            break;
        }
        if(flag) {
            return true;
        }
        return callback.handleEvent(i, eventbundle, eventbundle1);
    }

    @Override
    public final void onData(com.uc.infoflow.yunos.business.wemedia.core.Event event) {
        adapter.notifyDataSetChanged();
        if(event instanceof ListUpdateEvent) {
            ListUpdateEvent listupdateevent = (ListUpdateEvent)event;
            if(listupdateevent.refresh) {
                listView.updateSelection(listupdateevent.hasMore);
            } else {
                int i = listupdateevent.count;
                boolean flag = listupdateevent.hasMore;
                SearchInputView searchinputview = listView;
                // With an empty adapter neither the loading state nor the selection changes.
                if(searchinputview.adapter.getCount() > 0) {
                    searchinputview.resultList.setLoading(flag);
                    if(i > 0) {
                        LoadMoreListView loadmorelistview = searchinputview.resultList;
                        int j = searchinputview.adapter.getCount() - 1;
                        int k = i - 1;
                        loadmorelistview.setSelection(Math.min(j, k));
                    }
                }
            }
        }
    }

    @Override
    public final void onEvent(Event event) {
        // Becoming active restarts polling only while a chat page is visible, and may fire a
        // refresh at once. Going inactive drops the pending poll.
        if(event.id == EventIds.ACTIVE_STATE_CHANGED) {
            boolean flag = ((Boolean)event.data).booleanValue();
            UpdatePoller updatepoller = updatePoller;
            if(flag) {
                if(updatepoller.isChatVisible()) {
                    updatepoller.pollUpdate();
                }
            } else {
                updatepoller.updateHandler.removeMessages(2);
            }
        }
    }
}
