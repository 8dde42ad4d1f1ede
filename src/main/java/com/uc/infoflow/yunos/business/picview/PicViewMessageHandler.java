package com.uc.infoflow.yunos.business.picview;

import android.os.Message;

/**
 * Base for handlers that process a Message and can also turn a Message into a result object.
 */
public abstract class PicViewMessageHandler {

    /**
     * Handles the message.
     */
    public abstract void handleMessage(Message message);
    
    /**
     * Builds the result object for the message.
     * 
     * @return the result object
     */
    public abstract Object buildResult(Message message);

}
