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

/**
 * Chooses the row view class from the message type and isEnabled, the same flag the rows store as
 * isMine. Recycled rows are rebound rather than rebuilt.
 */
public final class MessageAdapter extends BaseAdapter {
    public String myAvatarUrl;
    public String peerAvatarUrl;
    private ImageLoader avatarLoader;
    private ActionListener dispatcher;
    private final Invoker2 messageList;

    public MessageAdapter(Invoker2 listdatasource, ActionListener actionlistener) {
        dispatcher = actionlistener;
        messageList = listdatasource;
    }

    @Override
    public final int getCount() {
        // A null source reads as an empty list.
        if(messageList != null) {
            return messageList.count();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int i) {
        if(messageList != null) {
            return (EncodedValue)messageList.invoke(i);
        } else {
            return null;
        }
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final int getItemViewType(int i) {
        EncodedValue encodedvalue = (EncodedValue)getItem(i);
        if(StringUtils.equals(encodedvalue.type, "0")) {
            if(encodedvalue.isEnabled()) {
                return LetterViewTypes.TYPE_NORMAL;
            } else {
                return LetterViewTypes.TYPE_SENDING;
            }
        } else if(encodedvalue.isEnabled()) {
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
    public final View getView(int i, View view, ViewGroup viewgroup) {
        EncodedValue encodedvalue = (EncodedValue)messageList.invoke(i);
        int j = getItemViewType(i);
        MessageItemView messageitemview;
        // The list recycles views of the same type, so the cast below holds. j must match one of
        // the four constants, or bind runs on null.
        if(view == null) {
            ActionListener actionlistener = dispatcher;
            Context context = AppContextHolder.mContext;
            messageitemview = null;
            if(j == LetterViewTypes.TYPE_NORMAL) {
                messageitemview = new IncomingMessageView(context, actionlistener, encodedvalue);
            } else if(j == LetterViewTypes.TYPE_SENDING) {
                messageitemview = new LetterItemView(context, actionlistener, encodedvalue);
            } else if(j == LetterViewTypes.TYPE_UNSUPPORTED) {
                messageitemview = new UnsupportedLetterView(context, actionlistener, encodedvalue);
            } else if(j == LetterViewTypes.TYPE_FAILED) {
                messageitemview = new UnsupportedMessageView(context, actionlistener, encodedvalue);
            }
        } else {
            messageitemview = (MessageItemView)view;
        }
        boolean flag;
        String s;
        // the time line is shown for the first item and after a gap of 15 minutes or more
        flag = true;
        // 900000 ms is 15 minutes, compared in either order. For example, 1,000,000 then 1,850,000
        // differ by 850,000, so the line is hidden.
        if(i > 0 && Math.abs(encodedvalue.timestamp - ((EncodedValue)messageList.invoke(i - 1)).timestamp) < 900000L) {
            flag = false;
        }
        messageitemview.bind(encodedvalue, flag, myAvatarUrl, peerAvatarUrl);
        // The avatar URL follows the same isEnabled flag as the view type; images are loaded at
        // 40dp.
        if(encodedvalue.isEnabled()) {
            s = myAvatarUrl;
        } else {
            s = peerAvatarUrl;
        }
        // Created on first use and shared by every row.
        if(avatarLoader == null) {
            avatarLoader = new ImageLoader();
        }
        avatarLoader.display(s, messageitemview.getAvatarView(), ResourceUtil.convertDpToPixel(40F));
        return messageitemview;
    }
}
