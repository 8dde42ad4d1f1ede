/*
 * Counter that hands out 0, 1, 2 and so on, adding one after each nextId call.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.handler;

final class IdSequence {
	private int mId = 0;
	
	/**
	 * 获取ID之后就自动加一，保证每个ID都不一样
	 * @return ID
	 */
	protected final int nextId() {
		return mId++;
	}
}
