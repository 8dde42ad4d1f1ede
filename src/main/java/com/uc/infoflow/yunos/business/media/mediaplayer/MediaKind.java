package com.uc.infoflow.yunos.business.media.mediaplayer;

/**
 * Four integer kind codes, 1 to 4, kept with a private array of them and a protected constructor.
 */
public final class MediaKind {
    
    public static final int kindOne = 1;
    public static final int kindTwo = 2;
    public static final int kindThree = 3;
    public static final int kindFour = 4;
    
    private static final int[] kindValues = { kindOne, kindTwo, kindThree, kindFour };

    protected MediaKind() {
    }

}
