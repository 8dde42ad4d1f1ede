/*
 * Pairs a user id with one SubscriberInfo in public mutable fields.
 */
package com.uc.infoflow.yunos.business.wemedia.model;

import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;

public final class SubscriberEntry {
    public String userId;
    public SubscriberInfo subscriber;
}
