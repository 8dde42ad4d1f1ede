/*
 * Coordinates the private-letter chat window: it owns the letter model, the adapter over it, the
 * list and input view, and the update poller. Actions from the views reach handleAction, which
 * sends, resends, pages in older letters or refreshes, and passes the rest on with the chat id
 * attached where needed. Model changes arrive in onData, which refreshes the adapter and moves the
 * list selection. App active-state events start or stop the poller.
 */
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

public final class WeMediaChatController extends BaseMenuWindow implements EventListener, DataObserver {
    /**
     * Put under MENU_ID_14 for actions 26, 28 and 29.
     */
    public String chatId;
    /**
     * Passed with each stats report from actions 29 and 40.
     */
    public StatInfo statInfo;
    public PrivateLetterList dataModel = ComponentsProvider.getComponents().getPrivateLetterList();
    public MessageAdapter adapter;
    public SearchInputView listView;
    public UpdatePoller updatePoller;

    public WeMediaChatController(Context context, ActionListener listener, WindowManager windowManager,
            WindowManager panelManager, DialogManager dialogManager) {
        super(context, listener, windowManager, dialogManager, ThemeManager.getInstance());
        // Registers for model changes, which arrive in onData.
        dataModel.addObserver(this);
        PrivateLetterList dataModel = this.dataModel;
        // LetterDataSource wraps the model as the count/invoke source that the adapter reads.
        LetterDataSource dataSource = new LetterDataSource(dataModel);
        this.adapter = new MessageAdapter(dataSource, this);
        MessageAdapter adapter = this.adapter;
        listView = new SearchInputView(context, this, adapter);

        // The poller is created with this controller as its listener.
        updatePoller = new UpdatePoller(context, this, windowManager, panelManager, dialogManager);
        EventCenter.getInstance().register(this, EventIds.ACTIVE_STATE_CHANGED);
    }

    @Override
    public final boolean handleAction(int action, EventBundle params, EventBundle result) {
        boolean handled = false;
        // Cases 26, 28 and 29 only attach chatId and still pass on, because handled stays false.
        // Cases 25, 40, 41 and 42 are consumed and return true.
        switch(action) {
        default:
            break;
        case 26: 
        case 28: 
            // params must be non-null here, unlike case 25.
            params.put(MenuIds.MENU_ID_14, chatId);
            break;
        case 29:
        	params.put(MenuIds.MENU_ID_14, chatId);
        	WeMediaStatsHolder.getInstance();
        	WeMediaStats.reportHomePrivate(statInfo, "private_input");
        	break;
        case 40:
        	// Resend: params must carry the failed letter under MENU_ID_10. The letter is removed
        	// from the loaded list and, by source name and id, from the message store. It is then
        	// passed to sendMessage again, and a resend stat is reported.
        	EncodedValue failedLetter = (EncodedValue)params.get(MenuIds.MENU_ID_10);
        	PrivateLetterList model = dataModel;
        	model.letters.remove(failedLetter);
        	model.messageStore.deleteMessage(failedLetter.sourceName, failedLetter.id);
        	model.sendMessage(failedLetter);
        	WeMediaStatsHolder.getInstance();
        	WeMediaStats.reportHomePrivate(statInfo, "private_send_resend");
        	handled = true;
        	break;
        case 41:
        	PrivateLetterList letterList = dataModel;
        	// first positive position in the loaded letters, or -1 if there is none
        	long maxPos = -1L;
        	// Scans from index 0 and stops at the first updateTime above 0. For example, times 0,
        	// 0, 1700, 1800 give max_pos 1700.
        	for(int i = 0; i < letterList.letters.size(); i++) {
        		long updateTime = ((EncodedValue)letterList.letters.get(i)).updateTime;
        		if(updateTime > 0L) {
        			maxPos = updateTime;
        			break;
        		}
        	}
            if(maxPos < 0L) {
                // With no usable position, requestHistory runs instead of a paged request.
                letterList.requestHistory();
            } else {
                SublistApi api = letterList.requestConfig;
                String wemediaId = letterList.wemediaId;
                RequestObserver observer = letterList.loadMoreCallback;
                // A GET request with max_pos and size 10, using the model's wemediaId in the path;
                // the parser and tag come from the model's request config and wemediaId.
                RequestBuilder request = new WeMediaConfig()
                        .appendPath("users/letters/wemedias/").appendPath(wemediaId)
                        .addLongParam("max_pos", maxPos).addIntParam("size", 10);
                request.mTag = new TypeMatcher(MatchType.TYPE_KEY_ALT, wemediaId, false);
                request.method = "GET";
                request.parser = api.subscriberParser6;
                // Results go to the model's loadMoreCallback observer, not to this controller.
                request.build().observe(observer);
            }
            handled = true;
            break;
        case 25:
            if(params != null) {
                EncodedValue letter = (EncodedValue)params.get(MenuIds.MENU_ID_10);
                dataModel.sendMessage(letter);
                // After a send, the list's selection is updated with hasMore set to false.
                listView.updateSelection(false);
            }
            handled = true;
            break;
        case 42:
            // Action 42 comes from UpdatePoller's five-minute refresh.
            dataModel.requestHistory();
            handled = true;
            break;
        }
        if(handled) {
            return true;
        }
        // Actions not consumed above go up to the parent listener, with any chatId already added.
        return callback.handleEvent(action, params, result);
    }

    @Override
    public final void onData(com.uc.infoflow.yunos.business.wemedia.core.Event event) {
        // The adapter is refreshed first, so the counts read below include the new data.
        adapter.notifyDataSetChanged();
        if(event instanceof ListUpdateEvent) {
            ListUpdateEvent update = (ListUpdateEvent)event;
            if(update.refresh) {
                // A full refresh only updates the selection, using the hasMore flag.
                listView.updateSelection(update.hasMore);
            } else {
                int count = update.count;
                boolean hasMore = update.hasMore;
                SearchInputView inputView = listView;
                // On a page update, setLoading runs only when the list has rows.
                if(inputView.adapter.getCount() > 0) {
                    inputView.resultList.setLoading(hasMore);
                    if(count > 0) {
                        LoadMoreListView resultList = inputView.resultList;
                        int lastIndex = inputView.adapter.getCount() - 1;
                        int countIndex = count - 1;
                        // Selects the row at count - 1, capped at the last index. For example,
                        // count 10 with 25 rows selects 9, and count 30 with 25 rows selects 24.
                        resultList.setSelection(Math.min(lastIndex, countIndex));
                    }
                }
            }
        }
    }

    @Override
    public final void onEvent(Event event) {
        if(event.id == EventIds.ACTIVE_STATE_CHANGED) {
            // For this event id, event.data must hold a Boolean.
            boolean active = ((Boolean)event.data).booleanValue();
            UpdatePoller poller = updatePoller;
            if(active) {
                // On becoming active, the loop restarts at once, but only while the chat page is
                // showing.
                if(poller.isChatVisible()) {
                    poller.pollUpdate();
                }
            } else {
                // On becoming inactive, the pending poll is dropped, which stops the loop until
                // the next active event.
                poller.updateHandler.removeMessages(2);
            }
        }
    }
}
