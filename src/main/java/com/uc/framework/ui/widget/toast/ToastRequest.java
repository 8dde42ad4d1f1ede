/*
 * Holds the parameters of one toast. One constructor serves system, loading and custom toasts; the
 * other serves status toasts of types 3 to 6 and marks them sticky, so a new request does not
 * cancel them.
 */
package com.uc.framework.ui.widget.toast;

import android.view.View;

/**
 * 一个Toast的请求，所有的参数在构造中进行初始化
 */
public final class ToastRequest {

    final ToastManager manager;

    /**
     * Toast的类型
     */
    byte type;
    /**
     * Toast持续时间
     */
    int mDuration;
    /**
     * Toast的消息内容
     */
    String mMessage;
    /**
     * 如果有额外的Id，那么会携带这个值
     */
    int extra;
    /**
     * 自定义布局
     */
    View mView;
    /**
     * 粘性的Toast不会被新的请求取消，只用于状态Toast
     */
    boolean sticky;

    /**
     * 状态Toast对应的图标id
     */
    int resId;

    ToastRequest(ToastManager toastManager, byte toastType, String message, View customView, 
            int duration, int id) {
        manager = toastManager;
        type = toastType;
        mMessage = message;
        mView = customView;
        mDuration = duration;
        // extra is stored for the general types only; sticky stays false.
        extra = id;
    }

    ToastRequest(ToastManager toastManager, byte toastType, String statusString, int duration,
            int resId) {
        manager = toastManager;
        type = toastType;
        mMessage = statusString;
        mDuration = duration;
        this.resId = resId;
        // Sticky requests survive the cancel check in ToastRunnable.run, so a status toast ends
        // only on its timed hide or an explicit cancel.
        sticky = true;
    }

}
