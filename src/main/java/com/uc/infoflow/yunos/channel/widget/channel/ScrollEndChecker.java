/*
 * Lets callers ask whether a scrollable area has reached its end position.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

/**
 * 判断滚动条是否达到终点的接口
 */
public interface ScrollEndChecker {
    boolean isAtScrollEnd();
}
