/*
 * Adapts a message source that exposes count() and invoke(position) to a ListView of chat rows.
 * Each message's type string and isEnabled flag pick one of four row classes. getView creates or
 * recycles that row, binds the message, decides whether to show its time line and loads the
 * matching avatar. Both avatar URLs are public fields read on every getView call.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.adapter.ImageLoader;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;

public final class MessageAdapter extends BaseAdapter {
    public String myAvatarUrl;
    public String peerAvatarUrl;
    /**
     * Created on the first getView call and reused for every later row.
     */
    private ImageLoader avatarLoader;
    private ActionListener dispatcher;
    private final Invoker2 messageList;

    public MessageAdapter(Invoker2 source, ActionListener actionlistener) {
        dispatcher = actionlistener;
        messageList = source;
    }

    @Override
    public final int getCount() {
        // A null source behaves as an empty list.
        if(messageList != null) {
            return messageList.count();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        if(messageList != null) {
            return (EncodedValue)messageList.invoke(position);
        } else {
            return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final int getItemViewType(int position) {
        // There are four cases. Type "0" and enabled gives TYPE_NORMAL; type "0" and not enabled
        // gives TYPE_SENDING; any other type and enabled gives TYPE_FAILED; any other type and not
        // enabled gives TYPE_UNSUPPORTED.
        EncodedValue message = (EncodedValue)getItem(position);
        if(StringUtils.equals(message.type, "0")) {
            if(message.isEnabled()) {
                return LetterViewTypes.TYPE_NORMAL;
            } else {
                return LetterViewTypes.TYPE_SENDING;
            }
        } else if(message.isEnabled()) {
            return LetterViewTypes.TYPE_FAILED;
        } else {
            return LetterViewTypes.TYPE_UNSUPPORTED;
        }
    }

    @Override
    public final int getViewTypeCount() {
        return LetterViewTypes.getTypeCount();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        EncodedValue message = (EncodedValue)messageList.invoke(position);
        int viewType = getItemViewType(position);
        MessageItemView itemView;
        // The list recycles views of the same type, so the cast below holds. viewType must match one of
        // the four constants, or bind runs on null.
        if(view == null) {
            ActionListener actionlistener = dispatcher;
            // Rows are built with the application context held by AppContextHolder, not with the
            // parent's context.
            Context context = AppContextHolder.mContext;
            itemView = null;
            if(viewType == LetterViewTypes.TYPE_NORMAL) {
                itemView = new IncomingMessageView(context, actionlistener, message);
            } else if(viewType == LetterViewTypes.TYPE_SENDING) {
                itemView = new LetterItemView(context, actionlistener, message);
            } else if(viewType == LetterViewTypes.TYPE_UNSUPPORTED) {
                itemView = new UnsupportedLetterView(context, actionlistener, message);
            } else if(viewType == LetterViewTypes.TYPE_FAILED) {
                itemView = new UnsupportedMessageView(context, actionlistener, message);
            }
        } else {
            itemView = (MessageItemView)view;
        }
        boolean showTime;
        String avatarUrl;
        // the time line is shown for the first item and after a gap of 15 minutes or more
        showTime = true;
        // 900000 ms is 15 minutes, and Math.abs makes the order of the two timestamps irrelevant.
        // For example, timestamps 1,000,000 and 1,600,000 differ by 600,000, so the second row
        // hides its time.
        if(position > 0 && Math.abs(message.timestamp - ((EncodedValue)messageList.invoke(position - 1)).timestamp) < 900000L) {
            showTime = false;
        }
        itemView.bind(message, showTime, myAvatarUrl, peerAvatarUrl);
        // Enabled messages take myAvatarUrl; all others take peerAvatarUrl.
        if(message.isEnabled()) {
            avatarUrl = myAvatarUrl;
        } else {
            avatarUrl = peerAvatarUrl;
        }
        if(avatarLoader == null) {
            avatarLoader = new ImageLoader();
        }
        // This runs on every call, for new and recycled rows alike, so a reused row gets the
        // avatar of its current message.
        avatarLoader.display(avatarUrl, itemView.getAvatarView(), ResourceUtil.convertDpToPixel(40F));
        return itemView;
    }
}
