package com.uc.infoflow.yunos.business.login;

/**
 * 保存监听
 * 
 */
public interface OnSaveListener {
	// view 代表第几个 item
	void onSave(String text, int view);
}
