/*
 * Holds a user id with integer level and count fields and no logic.
 */
package com.uc.infoflow.yunos.business.wemedia.model;

public final class UserSummary {
    public String userId;
    public int level;
    public int count;
}
