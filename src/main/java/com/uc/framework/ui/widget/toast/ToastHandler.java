/*
 * Handles the toast messages sent to ToastManager's handler, which runs on the main looper.
 * MSG_SHOW_TOAST takes the next request from the manager's queue when it is not busy and shows it
 * by type, as ToastRunnable does. For timed non-system toasts it then schedules
 * MSG_HIDE_TOAST_CONFIRM. Both hide messages end in ToastManager.cancelCurrent. The manager is
 * held weakly, and its views, window parameters and lastThreadId are read and written directly.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.MessageHandler;
import com.uc.framework.ui.anim.interpolator.EnterInterpolator;
import com.uc.framework.ui.widget.RollingDots;
import com.uc.infoflow.yunos.R;

import java.lang.ref.WeakReference;

/**
 * Toast的消息处理的Handler
 *
 */
class ToastHandler extends MessageHandler {

    /**
     * 弱引用保证ToastHandler不持有ToastManager对象
     */
    WeakReference managerRef;

    ToastHandler(Looper looper, ToastManager toastManager) {
        super(ToastHandler.class.getName(), looper);
        managerRef = new WeakReference(toastManager);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the manager has been collected, every message is dropped without effect.
        ToastManager manager = (ToastManager) managerRef.get();
        if (manager == null) {
            return;
        }
        switch (msg.what) {
        case ToastManager.MSG_SHOW_TOAST:
            // Busy state and the queue are read through the static singleton, while views and
            // parameters come through the weak reference. Both point to the same object while
            // getInstance is the only way to create a manager.
            if (!ToastManager.instance.busy) {
                // 当前不忙，所以去从队列里面取出一个执行，如果队
                // 列是空的话，什么都不做
                ToastRequest toastRequest = (ToastRequest) ToastManager.instance.requestQueue.poll();
                if (toastRequest != null) {
                    // Set before the request is shown, so a second MSG_SHOW_TOAST handled later
                    // skips the queue while this flag stays true.
                    ToastManager.instance.busy = true;
                    manager.currentRequest = toastRequest;
                    // Compares the current thread id with the one that last showed a toast. On a
                    // change, the system Toast is rebuilt or the loading view restyled, and not
                    // reused. The very first request always counts as new because lastThreadId
                    // starts at -1.
                    int currentThreadId = android.os.Process.myTid();
                    boolean isNewThread;
                    if (currentThreadId != manager.lastThreadId) {
                        isNewThread = true;
                    } else {
                        isNewThread = false;
                    }
                    if (toastRequest.type == ToastManager.SYSTEM_TOAST) {
                        if (null == manager.systemToast || isNewThread) {
                            // 系统Toast刷新新线程显示和主题更换
                            manager.systemToast = new Toast(manager.mContext);
                            manager.systemToast.setView(manager.getToastView());
                        }
                        // messageView is created inside getToastView, so it exists once a system
                        // toast has been built at least once.
                        manager.messageView.setText(toastRequest.mMessage);
                        manager.systemToast.setDuration(toastRequest.mDuration);
                        manager.systemToast.setGravity(Gravity.BOTTOM, 0, manager.yOffset);
                        manager.systemToast.show();
                    } else if (toastRequest.type == ToastManager.LOADING_TOAST) {
                        // 刷新新线程显示和主题更换
                        if (null == manager.rollingContainer || isNewThread) {
                            manager.getLoadingView();
                        }
                        manager.rollingMessageView.setText(toastRequest.mMessage);
                        // 开始滚动
                        RollingDots rollingDots = manager.rollingDots;
                        // getLoadingView loads three drawables, which satisfies the two-drawable
                        // check. The dot count comes from RollingDots itself.
                        if (rollingDots.dots.size() < 2) {
                            throw new IllegalStateException("Should hava at least 2 dots");
                        }
                        if (rollingDots.drawables.size() < 2) {
                            throw new IllegalStateException("Should hava at least 2 different drawables");
                        }
                        // Resets the rolling animation clock to now, draws the first frame, then
                        // schedules the next step after rollInterval.
                        rollingDots.mDuration = 0;
                        rollingDots.mStartTime = AnimationUtils.currentAnimationTimeMillis();
                        rollingDots.rolling = true;
                        rollingDots.updateDots();
                        rollingDots.postDelayed(rollingDots.rollRunnable, rollingDots.rollInterval);
                        // windowParams is shared with the other types and with MSG_HIDE_TOAST, so
                        // type, flags and token are all set again before each addView.
                        // NOT_TOUCHABLE lets touches pass through the loading window.
                        manager.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                        manager.windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        manager.windowParams.token = null;
                        manager.windowManager.addView(manager.rollingContainer, manager.windowParams);
                    } else if (toastRequest.type == ToastManager.DEFINED_TOAST) {
                        manager.customView = toastRequest.mView;
                        // Unlike the loading toast, the custom view stays touchable.
                        // NOT_TOUCH_MODAL sends touches outside it to the windows behind.
                        manager.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                        manager.windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        manager.windowParams.token = null;
                        manager.windowManager.addView(manager.customView, manager.windowParams);
                    } else if (toastRequest.type == 3
                            || toastRequest.type == 4
                            || toastRequest.type == 5
                            || toastRequest.type == 6) {
                        // A new status view is built only when none exists or the old one has been
                        // detached. HideAnimListener detaches it after the exit animation, so a
                        // request arriving while a status view is still attached takes the return
                        // below.
                        if (manager.loadingView == null || manager.loadingView.getParent() == null) {
                            manager.loadingView = new ToastView(manager.mContext, toastRequest.resId, toastRequest.type, toastRequest.mMessage);
                            // Types 3 and 4 dock at the top of the screen; 5 and 6 dock at the
                            // bottom.
                            boolean atTop = toastRequest.type == 3 || toastRequest.type == 4;
                            // Status toasts use their own full-width parameters rather than the
                            // shared windowParams, with height taken from R.dimen.toast_height.
                            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                            params.width = DeviceUtil.screenWidth;
                            params.height = (int) ResourceUtil.getDimension(R.dimen.toast_height);
                            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                            params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                            params.token = null;
                            if (atTop) {
                                params.gravity = Gravity.TOP;
                            } else {
                                params.gravity = Gravity.BOTTOM;
                            }
                            params.format = PixelFormat.TRANSLUCENT;
                            params.x = 0;
                            params.y = 0;
                            manager.windowManager.addView(manager.loadingView, params);
                            // 播放显示动画
                            ToastView toastView = manager.loadingView;
                            // The 0→1 progress animator runs for 500 ms alongside slide-and-fade
                            // entries: 250 ms for the first line and 300 ms for the second.
                            AnimatorSet set = new AnimatorSet();
                            set.setStartDelay(0L);
                            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                            animator.setDuration(500L);
                            animator.setInterpolator(new EnterInterpolator());
                            animator.addUpdateListener(new ToastProgressListener(toastView));
                            animator.addListener(new ToastProgressAdapter(toastView));
                            set.playTogether(animator, toastView.createSlideAnimator(toastView.firstLine, true, 250L),
                                    ToastView.createFadeAnimator(toastView.firstLine, true, 250L),
                                    toastView.createSlideAnimator(toastView.secondLine, true, 300L),
                                    ToastView.createFadeAnimator(toastView.secondLine, true, 300L));
                            // The delete button is animated in only when visible. The click area
                            // is animated whenever it exists.
                            if (toastView.deleteButton != null && toastView.deleteButton.getVisibility() == View.VISIBLE) {
                                set.playTogether(animator, toastView.createSlideAnimator(toastView.deleteButton, true, 250L),
                                        ToastView.createFadeAnimator(toastView.deleteButton, true, 250L));
                            }
                            if (toastView.clickArea != null) {
                                set.playTogether(animator, toastView.createSlideAnimator(toastView.clickArea, true, 250L),
                                        ToastView.createFadeAnimator(toastView.clickArea, true, 250L));
                            }
                            set.start();
                        } else {
                            // 如果已经显示了动画效果在进行了，那么就跳过
                            return;
                        }
                    }
                    // For a system toast, the value mirrors the platform lengths: LENGTH_LONG
                    // gives 3500 ms and anything else 2000 ms. Other types use their request
                    // duration as is; for example, a loading toast posts 0 and so gets no timed
                    // hide.
                    int duration = 0;
                    if (toastRequest.type == ToastManager.SYSTEM_TOAST) {
                        duration = toastRequest.mDuration == Toast.LENGTH_LONG ? 3500 : 2000;
                    } else {
                        duration = toastRequest.mDuration;
                    }
                    // 非系统Toast到时后发送消息隐藏Toast
                    if (duration > 0 && toastRequest.type != ToastManager.SYSTEM_TOAST) {
                        manager.mHandler.sendMessageDelayed(manager.mHandler.obtainMessage(ToastManager.MSG_HIDE_TOAST_CONFIRM), duration);
                    }
                    // Recorded only after a request has been shown. The early return for an
                    // already attached status view leaves it unchanged.
                    manager.lastThreadId = currentThreadId;
                }
            }
            break;
        case ToastManager.MSG_HIDE_TOAST_CONFIRM:
            // 没有被cancel掉的，那么就取消掉
            manager.cancelCurrent();
            break;
        case ToastManager.MSG_HIDE_TOAST:
            // 添加并立即移除一个空View
            View dummyView = new View(manager.mContext);
            manager.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            manager.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
            manager.windowManager.addView(dummyView, manager.windowParams);
            manager.windowManager.removeView(dummyView);
            break;
        // Same effect as the timed hide, but sent without waiting.
        case ToastManager.MSG_HIDE_TOAST_NOW:
            manager.cancelCurrent();
            break;
        }
    }
}
