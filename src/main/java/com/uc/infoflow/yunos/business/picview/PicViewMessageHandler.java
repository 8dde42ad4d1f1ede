package com.uc.infoflow.yunos.business.picview;

import android.os.Message;

import com.uc.framework.AbstractController;
import com.uc.framework.core.Environment;

/**
 * Base for handlers that process a Message and can also turn a Message into a result object. It
 * is a controller of the app, made with its environment.
 */
public abstract class PicViewMessageHandler extends AbstractController {

    protected PicViewMessageHandler(Environment env) {
        super(env);
    }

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
