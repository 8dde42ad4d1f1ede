/*
 * Abstract base that gives every request an integer category and subtype.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public abstract class BaseRequest {

    public int category;
    
    public int subtype;
    
}
