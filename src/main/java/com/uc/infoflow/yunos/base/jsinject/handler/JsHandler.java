/*
 * Base class for the handlers; supports() answers false unless a subclass overrides it.
 */
package com.uc.infoflow.yunos.base.jsinject.handler;

/**
 * 同一类型js api可用的公共方法，如果某个类不重写，表示子类不需要支持该功能。
 */
public class JsHandler {
    
    /**
     * 该Handler是否支持指定API。
     */
    public boolean supports(String api) {
        return false;
    }
    
}
