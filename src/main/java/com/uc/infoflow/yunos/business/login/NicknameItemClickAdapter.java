/*
 * Forwards a click on the nickname row to that row's OnNicknameClickListener. The listener is read
 * at click time, and a null listener means the click is ignored.
 */
package com.uc.infoflow.yunos.business.login;

import android.view.View;

/**
 * 昵称点击事件的适配器
 */
final class NicknameItemClickAdapter implements View.OnClickListener {
    final NicknameItemView nicknameItem;

    NicknameItemClickAdapter(NicknameItemView nickNameItemView) {
        this.nicknameItem = nickNameItemView;
    }

    @Override
    public final void onClick(View v) {
        if (nicknameItem.listener != null) {
            nicknameItem.listener.onNicknameClick();
        }
    }
}
