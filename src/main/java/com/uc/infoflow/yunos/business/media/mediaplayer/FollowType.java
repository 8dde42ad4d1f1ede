/*
 * Maps integer codes to follow types. fromValue turns a code back into its constant and returns
 * null for any unlisted code, such as 0 or 5.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public enum FollowType {
    cannotFollow(3),
    seriesCanFollow(1),
    unknown(4),
    varietyCanFollow(2),
    related(100),
    local(101);
    
    private int mValue;

    private FollowType(int i) {
        this.mValue = i;
    }

    /**
     * Each case mirrors one constant's constructor value, so a new constant also needs a matching
     * case here.
     */
    public static FollowType fromValue(int i) {
        switch (i) {
            case 1:
                return seriesCanFollow;
            case 2:
                return varietyCanFollow;
            case 3:
                return cannotFollow;
            case 4:
                return unknown;
            case 100:
                return related;
            case 101:
                return local;
            default:
                return null;
        }
    }
}
