/*
 * Request lifecycle: INIT on creation, STARTED after execute, COMPLETE when finished.
 */
package com.uc.net.request;

/**
 * 请求状态
 * 
 */
public enum RequestState {
	INIT, STARTED, COMPLETE;
}
