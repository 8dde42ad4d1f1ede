/*
 * Holds one push message as public mutable fields, with no validation.
 */
package com.uc.base.push;

import java.util.HashMap;

public final class PushPayload {
    public String alias;
    public String businessType;
    public int delayExecRange;
    public String cmd;
    public String data;
    /**
     * Raw map of notification settings. The push classes read entries such as title, text, style,
     * icon, poster and url by casting them to String, so a non-String value fails at those casts.
     */
    public HashMap notificationData;
    public int priority;
    public int recvTime;
    public String sourceName;
    public String statsData;
    public String source;
    public String tbMsgId;
    public String msgId;
    public String tbTaskId;

    @Override
    public final String toString() {
        // Leaves out alias, tbMsgId, priority and sourceName; notificationData prints through
        // HashMap's toString.
        return "PushMsg [mMsgId=" + this.msgId + ", mTbTaskId=" + this.tbTaskId + ",mCmd=" + this.cmd + ", mBusinessType=" + this.businessType + ", mDelayExecRange=" + this.delayExecRange + ", mRecvTime=" + this.recvTime + ", mData=" + this.data + ", mStatsData=" + this.statsData + ", mNotificationData=" + this.notificationData + ", mSource=" + this.source + "]";
    }
}
