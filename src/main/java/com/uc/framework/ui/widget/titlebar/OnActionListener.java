/*
 * Callback through which title bar elements report a click as an integer action id.
 */
package com.uc.framework.ui.widget.titlebar;

/**
 * 监听ActionBar上点击事件的回调接口。
 *
 */
public interface OnActionListener {
	public void onAction(int actionId);
}
