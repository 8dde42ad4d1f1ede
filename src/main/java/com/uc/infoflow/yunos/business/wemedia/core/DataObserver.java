/*
 * Callback that receives each Event an EventDispatcher delivers to it.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

public interface DataObserver {
    void onData(Event event);
}
