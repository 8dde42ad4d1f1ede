package com.uc.infoflow.yunos.business.login;

/**
 * 昵称点击事件
 * 
 */
public interface OnNicknameClickListener {
	// 当点击昵称
    void onNicknameClick();
}
