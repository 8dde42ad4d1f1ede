package com.uc.infoflow.yunos.channel.widget.channel;

import com.uc.feed.article.model.ResultKind;
import com.uc.net.request.RequestType;

/**
 * Case numbers ChannelContainer switches on: by a load result's kind (less one) and by its
 * request type's ordinal. 0 is no case.
 */
final class ChannelSwitchMaps {
    static final int[] fetchStates = new int[ResultKind.values().length];
    static final int[] requestTypes = new int[RequestType.values().length];

    static {
        fetchStates[ResultKind.LOCAL - 1] = 1;
        fetchStates[ResultKind.REMOTE - 1] = 2;
        requestTypes[RequestType.NEW.ordinal()] = 1;
        requestTypes[RequestType.HISTORY.ordinal()] = 2;
        requestTypes[RequestType.RENEW.ordinal()] = 3;
    }

    private ChannelSwitchMaps() {
    }
}
