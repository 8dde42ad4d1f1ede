package com.uc.infoflow.yunos.ubi;

import com.uc.core.model.ClientInfo;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.settings.SettingFlags;

import java.util.UUID;

/**
 * Who this client is to the feed: its client id (made once, then kept), device id and the title of
 * its special channel, sent with the feed's requests. flush() keeps the info and, when the client
 * id is new, tells the parts that upload it (CLIENT_ID_UPDATED).
 */
public final class UbiClient {
    public final ClientInfo clientInfo = new ClientInfo();

    /** Takes up the info kept by the last flush. */
    public final void init() {
        clientInfo.clientId = SettingFlags.getStringValue("UBIClientId");
        clientInfo.mUtdid = SettingFlags.getStringValue("UBIClientUtdid");
    }

    public final synchronized String getClientId() {
        String id = SettingFlags.getStringValue("UBIClientIdMade");
        if (id == null || id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            SettingFlags.setStringValue("UBIClientIdMade", id);
        }
        return id;
    }

    public final void flush() {
        String kept = SettingFlags.getStringValue("UBIClientId");
        SettingFlags.setStringValue("UBIClientUtdid", clientInfo.mUtdid == null ? "" : clientInfo.mUtdid);
        if (clientInfo.clientId != null && !clientInfo.clientId.equals(kept)) {
            SettingFlags.setStringValue("UBIClientId", clientInfo.clientId);
            EventCenter.getInstance().post(new Event(EventIds.CLIENT_ID_UPDATED, clientInfo.clientId));
        }
    }
}
