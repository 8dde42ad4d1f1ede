package com.uc.framework;

/**
 * 拦截UI的Touch事件
 */
public interface TouchInterceptable
{
    /**
     * 是否正在拦截touch事件
     * 
     * @return 是否拦截touch事件
     */
    public boolean isInterceptingTouch();
}
