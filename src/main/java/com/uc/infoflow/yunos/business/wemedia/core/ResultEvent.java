package com.uc.infoflow.yunos.business.wemedia.core;

/**
 * An event that reports how a load ended.
 */
public abstract class ResultEvent extends Event {
}
