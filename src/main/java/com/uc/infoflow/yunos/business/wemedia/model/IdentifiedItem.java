/*
 * Pairs a user id with a second id string, both public fields.
 */
package com.uc.infoflow.yunos.business.wemedia.model;

public final class IdentifiedItem {
    public String userId;
    public String id;
}
