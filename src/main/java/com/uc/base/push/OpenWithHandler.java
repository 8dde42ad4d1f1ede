/*
 * Decides whether a push payload with openWith "1" and a non-empty url may be dispatched to
 * PushNotifier. It first checks the payload's permission field for the current network type. Then,
 * unless forceShow is 1, it checks a stored PushParams switch together with the app's foreground
 * state. Each refusal is recorded in PushErrorLog with its own code, and a null payload is
 * ignored.
 */
package com.uc.base.push;

import android.content.Context;

import com.uc.base.system.SystemState;
import com.uc.base.system.state.AppState;
import com.uc.base.util.text.StringUtils;

public final class OpenWithHandler {
    private final Context mContext;

    public OpenWithHandler(Context context) {
        this.mContext = context;
    }

    public final void handle(PushPayload pushPayload) {
        if (pushPayload != null) {
            // AppState.dataDir is filled from the application info whenever it is still empty,
            // before any check runs, so it gets set even for payloads that are refused later.
            if (StringUtils.isEmpty(AppState.dataDir)) {
                AppState.dataDir = this.mContext.getApplicationInfo().dataDir;
            }
            String openWith = (String) pushPayload.notificationData.get("openWith");
            String url = (String) pushPayload.notificationData.get("url");
            if ("1".equals(openWith) && !StringUtils.isEmpty(url)) {
                boolean allowed;
                // Network type 1 reads "fg", type 2 reads "bg" and any other type reads
                // "unactive". A value passes only when it parses to 1 (the default is 0);
                // otherwise code 7, 8 or 9 is recorded.
                switch (SystemState.getNetworkType(this.mContext)) {
                    case 1:
                        if (StringUtils.parseInt((String) pushPayload.notificationData.get("fg"), 0) == 1) {
                            allowed = true;
                        } else {
                            allowed = false;
                        }
                        if (allowed) {
                            break;
                        }
                        PushErrorLog.record(pushPayload, "7");
                        break;
                    case 2:
                        if (StringUtils.parseInt((String) pushPayload.notificationData.get("bg"), 0) == 1) {
                            allowed = true;
                        } else {
                            allowed = false;
                        }
                        if (!allowed) {
                            PushErrorLog.record(pushPayload, "8");
                            break;
                        }
                        break;
                    default:
                        if (StringUtils.parseInt((String) pushPayload.notificationData.get("unactive"), 0) == 1) {
                            allowed = true;
                        } else {
                            allowed = false;
                        }
                        if (!allowed) {
                            PushErrorLog.record(pushPayload, "9");
                            break;
                        }
                        break;
                }
                if (allowed) {
                    int forceShow;
                    if (StringUtils.parseInt((String) pushPayload.notificationData.get("forceShow"), 0) == 1) {
                        forceShow = 1;
                    } else {
                        forceShow = 0;
                    }
                    // A forceShow of 1 skips this block. Otherwise there are three cases: switch
                    // off in the background records "5" and stops; switch off in the foreground
                    // records "2" and stops; switch on in the background records "4" but still
                    // dispatches.
                    if (forceShow == 0) {
                        // The switch reads as true when it has never been stored.
                        allowed = PushParams.getBoolean("1C76DC43E3317A9771373ACD8729473A", true);
                        boolean isForeground = SystemState.isForeground();
                        if (!allowed && !isForeground) {
                            PushErrorLog.record(pushPayload, "5");
                            return;
                        } else if (!allowed) {
                            PushErrorLog.record(pushPayload, "2");
                            return;
                        } else if (!isForeground) {
                            PushErrorLog.record(pushPayload, "4");
                        }
                    }
                    PushNotifier.getInstance().dispatch(pushPayload);
                }
            }
        }
    }
}
