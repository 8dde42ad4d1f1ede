/*
 * Runs one posted toast request on the manager's handler. It first decides whether the currently
 * shown request must be cancelled, then builds or reuses the view for the request type, adds it
 * through the WindowManager, and schedules a timed hide for non-system types. Display logic
 * matches ToastHandler's MSG_SHOW_TOAST branch, and both share the manager's views, windowParams
 * and lastThreadId.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.anim.interpolator.EnterInterpolator;
import com.uc.framework.ui.widget.RollingDots;
import com.uc.infoflow.yunos.R;

/**
 * 创建Toast请求的Runnable
 *
 */
final class ToastRunnable implements Runnable {

    final ToastManager manager;
    private byte type;
    private ToastRequest request;

    public ToastRunnable(ToastManager toastManager, byte reqType, ToastRequest pendingRequest) {
        manager = toastManager;
        type = reqType;
        request = pendingRequest;
    }

    @Override
    public final void run() {
        // The current request is cancelled unless it is sticky or both it and the new one are
        // system toasts. For example, a system toast after a system toast reuses the same Toast
        // and just replaces its text. A system toast after a loading toast removes the loading
        // window first.
        if (manager.currentRequest != null && (manager.currentRequest.type != ToastManager.SYSTEM_TOAST || type != ToastManager.SYSTEM_TOAST)
                && !manager.currentRequest.sticky) {
            manager.cancelCurrent();
        }

        // With a null request, the run only performs the cancel above.
        if (null == request) {
            return;
        }

        // Set before display, including for a status request that is then skipped because a status
        // view is already attached.
        manager.currentRequest = request;
        int curThreadId = android.os.Process.myTid();

        // A thread change rebuilds the system Toast or restyles the loading view, and does not
        // reuse them as they are.
        boolean isNewThread;
        if (curThreadId != manager.lastThreadId) {
            isNewThread = true;
        } else {
            isNewThread = false;
        }
        if (request.type == ToastManager.SYSTEM_TOAST) {
            if (null == manager.systemToast || isNewThread) {
                // 系统Toast刷新新线程显示和主题更换
                manager.systemToast = new Toast(manager.mContext);
                manager.systemToast.setView(manager.getToastView());
            }
            manager.messageView.setText(request.mMessage);
            manager.systemToast.setDuration(request.mDuration);
            manager.systemToast.setGravity(Gravity.BOTTOM, 0, manager.yOffset);
            manager.systemToast.show();
        } else if (request.type == ToastManager.LOADING_TOAST) {
            if (null == manager.rollingContainer || isNewThread) {
                // 刷新新线程显示和主题更换
                manager.getLoadingView();
            }
            manager.rollingMessageView.setText(request.mMessage);
            // 开始滚动
            RollingDots rollingDots = manager.rollingDots;
            // Fails when the dot view or its drawables are too few, before anything is added to
            // the window.
            if (rollingDots.dots.size() < 2) {
                throw new IllegalStateException("Should hava at least 2 dots");
            }
            if (rollingDots.drawables.size() < 2) {
                throw new IllegalStateException("Should hava at least 2 different drawables");
            }
            rollingDots.mDuration = 0;
            rollingDots.mStartTime = AnimationUtils.currentAnimationTimeMillis();
            rollingDots.rolling = true;
            rollingDots.updateDots();
            rollingDots.postDelayed(rollingDots.rollRunnable, rollingDots.rollInterval);
            // windowParams is shared state, so type, flags and token are reset here in case
            // MSG_HIDE_TOAST or a custom toast changed them.
            manager.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            manager.windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            manager.windowParams.token = null;
            manager.windowManager.addView(manager.rollingContainer, manager.windowParams);
        } else if (request.type == ToastManager.DEFINED_TOAST) {
            manager.customView = request.mView;
            manager.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // The custom view receives touches inside itself, while touches outside go to the
            // windows behind.
            manager.windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            manager.windowParams.token = null;
            manager.windowManager.addView(manager.customView, manager.windowParams);
        } else if (request.type == 3
                || request.type == 4
                || request.type == 5
                || request.type == 6) {
            // A detached or missing status view is rebuilt with its own full-width parameters.
            // Types 3 and 4 go to the top and 5 and 6 to the bottom.
            if (manager.loadingView == null || manager.loadingView.getParent() == null) {
                manager.loadingView = new ToastView(manager.mContext, request.resId, request.type, request.mMessage);
                boolean atTop = request.type == 3 || request.type == 4;
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.width = DeviceUtil.screenWidth;
                params.height = (int) ResourceUtil.getDimension(R.dimen.toast_height);
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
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
                // Skipping here also skips the timed hide and leaves lastThreadId unchanged, while
                // currentRequest already points at this request.
                return;
            }

        }
        // System durations map LENGTH_LONG to 3500 ms and anything else to 2000 ms, but only other
        // types schedule a hide. A status toast from showStatusToast hides after 1000 ms.
        int duration = 0;
        if (request.type == ToastManager.SYSTEM_TOAST) {
            duration = request.mDuration == Toast.LENGTH_LONG ? 3500 : 2000;
        } else {
            duration = request.mDuration;
        }
        // Zero or negative durations schedule nothing, so such toasts stay until cancelled.
        if (duration > 0 && request.type != ToastManager.SYSTEM_TOAST) {
            manager.mHandler.sendMessageDelayed(manager.mHandler.obtainMessage(ToastManager.MSG_HIDE_TOAST_CONFIRM), duration);
        }
        // Updated only after a successful show, for the thread check on the next request.
        manager.lastThreadId = curThreadId;
    }

}
