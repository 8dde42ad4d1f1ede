/*
 * Integer codes 1 to 9 for request categories, plus named aliases that map each kind of request to
 * one code; typeSix has no alias. Request classes set their category in their constructors. For
 * example, DownloadRequest uses typeEight, the same value as DANMAKU_POST, and SeekRequest uses
 * typeSeven, the same value as DANMAKU_CONFIG.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public final class RequestType {
    
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;
    public static final int typeFive = 5;
    public static final int typeSix = 6;
    public static final int typeSeven = 7;
    public static final int typeEight = 8;
    public static final int typeNine = 9;
    
    /** The requests of each type: play addresses, album, follow details, follow sync, other sites, comment list, comment settings and comment posts. */
    public static final int FLV = typeTwo;
    public static final int EPISODE_INFO = typeOne;
    public static final int FOLLOW_INFO = typeThree;
    public static final int FOLLOW_SYNC = typeFour;
    public static final int VIDEO_SOURCE = typeFive;
    public static final int DANMAKU_LIST = typeNine;
    public static final int DANMAKU_CONFIG = typeSeven;
    public static final int DANMAKU_POST = typeEight;

    private static final int[] typeValues = { typeOne, typeTwo, typeThree, typeFour, typeFive, typeSix, typeSeven,
            typeEight, typeNine };

    public static int[] getTypeValues() {
        // A copy is returned so the shared array cannot be changed by callers.
        return (int[]) typeValues.clone();
    }

    protected RequestType() {
    }

}
