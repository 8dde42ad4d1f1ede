/*
 * Singleton that shows four kinds of toast: platform Toasts, a loading message with rolling dots,
 * a caller-supplied view, and status bars of types 3 to 6 with an icon. Each public show call
 * wraps its arguments in a ToastRequest and posts a ToastRunnable to a handler on the main looper.
 * The runnable cancels the current request unless it is sticky, then displays the new one through
 * the shared WindowManager and windowParams. cancelCurrent takes down whatever is showing, playing
 * an exit animation for status views. Theme and orientation events restyle the views that are
 * already built and update the system toast's vertical offset.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.resources.DrawableList;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.anim.interpolator.ExitInterpolator;
import com.uc.framework.ui.widget.RollingDots;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

import java.util.LinkedList;
import java.util.Queue;
import com.uc.framework.event.EventListener;

public final class ToastManager implements EventListener {

    static final byte SYSTEM_TOAST = 0;           // 使用系统的Toast来显示的Toast
    static final byte LOADING_TOAST = 1;          // 用Loading及文字组成的Toast的类型值
    static final byte DEFINED_TOAST = 2;          // 自定义View的Toast的类型值
    static final int INVALID_DURATION = -1;       // 无效的值
    /**
     * Message codes handled by ToastHandler. Types 3 to 6 have no named constants and are used as
     * literals throughout.
     */
    static final int MSG_HIDE_TOAST = 0;          // 添加并立即移除一个空View的消息的类型值
    static final int MSG_SHOW_TOAST = 1;          // 显示队列中Toast的消息的类型值
    static final int MSG_HIDE_TOAST_CONFIRM = 2;  // 显示时间到后隐藏Toast
    static final int MSG_HIDE_TOAST_NOW = 3;      // 立即隐藏Toast

    /**
     * Holds only the most recently posted runnable, so cancelCurrent can remove just that one from
     * the handler.
     */
    private Runnable pendingRunnable;      // 未完成的Runnable，cancel的时候需要取消它

    /**
     * Created lazily by getInstance. ToastHandler also reaches the queue and busy flag through
     * this field.
     */
    static ToastManager instance = null;   // 单实例化
    boolean busy = false;                  // 是否正在显示Toast中
    Handler mHandler;                      // 用于操作Toast的mHandler
    /**
     * Starts at -1, so the first toast is always treated as coming from a new thread.
     */
    int lastThreadId = -1;                 // 上一次显示Toast的线程ID
    Toast systemToast;                     // 系统Toast
    TextView messageView;                  // 系统Toast里面的TextView
    LinearLayout rollingContainer;         // RollingToast的容器
    TextView rollingMessageView;           // RollingToast里面的TextView
    RollingDots rollingDots;               // RollingDots对象
    View customView;                       // 自定义View
    Context mContext;                      // 上下文
    WindowManager windowManager;           // 真正实现Toast显示的对象
    /**
     * Shared by loading and custom toasts. Its type and flags are overwritten before each addView,
     * while gravity, size, format and y stay as set in the constructor.
     */
    WindowManager.LayoutParams windowParams; // 窗口参数，我们展示的窗口是真正的窗口，而不是View
    Queue requestQueue;                    // 请求队列
    ToastRequest currentRequest;           // 当前的Request
    ToastView loadingView;                 // 状态类型Toast的View
    private LinearLayout textContainer;    // 文字类型Toast的容器
    /**
     * Vertical offset for system toasts only. Orientation events update it, but windowParams.y
     * keeps the portrait value set here.
     */
    int yOffset;                           // Toast的Y轴坐标

    // Toast的分类：
    // 1、系统的：Toast样式由系统决定，由系统Toast来显示。
    // 2、Loading文字组合，由WindowManager实现。
    // 3、自定义Toast：自定义Toast形状由我们决定，由WindowManager实现
    // 4、状态Toast：两行文字组成，由WindowManager实现

    /**
     * 私有默认构造函数，我们所有的ToastManager的操作从getInstance开始，
     * 调用方不需要关系ToastManager的构造过程。在这个构造函数里面我们初始化一些
     * 参数，和注册主题及屏幕方向变化的消息
     */
    private ToastManager() {
        // 注册主题变更消息
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
        // 注册屏幕旋转消息
        EventCenter.getInstance().register(this, EventIds.ORIENTATION_CHANGED);

        mContext = AppContextHolder.mContext;
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // 设置WindowManager的WindowManager.LayoutParams
        windowParams = new WindowManager.LayoutParams();
        // Windows wrap their content, are translucent, sit at the bottom centre raised by
        // R.dimen.toast_y_offset, and use the toast_anim style for transitions.
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int height = (int) mContext.getResources().getDimension(R.dimen.toast_y_offset);
        windowParams.y = height;
        windowParams.setTitle("Toast");
        windowParams.windowAnimations = R.style.toast_anim;

        // 初始化请求队列
        requestQueue = new LinkedList();
        // All requests run on the main looper, whatever thread calls the show methods.
        mHandler = new ToastHandler(mContext.getMainLooper(), this);
        yOffset = height;
    }

    /**
     * 获取ToastManager实例，因为ToastManager是单例模式
     *
     * @return ToastManager对象
     */
    public static ToastManager getInstance() {
        // Lazy creation with no locking; the first caller's context holder supplies mContext.
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    /**
     * 显示系统样式的Toast
     *
     * @param message  显示的消息
     * @param duration 持续时间
     */
    public final void showToast(String message, int duration) {
        // A system toast passes no view, extra 0 and resId -1. duration is handed to
        // Toast.setDuration.
        postRequest(SYSTEM_TOAST, message, null, duration, 0, -1);
    }

    public final void show(String message, int duration) {
        showToast(message, duration);
    }

    /**
     * 显示Loading和文字组成的Toast
     *
     * @param message 显示的消息
     */
    public final void showLoading(String message) {
        // Duration 0 means no hide is scheduled, so the loading toast stays until cancelCurrent
        // runs or another non-system request replaces it.
        postRequest(LOADING_TOAST, message, null, 0, 0, -1);
    }

    /**
     * 显示自定义样式布局的Toast
     *
     * @param view     自定义布局
     * @param duration 持续时长
     */
    public final void showView(View view, int duration) {
        // The duration is in milliseconds and sets the delay of the timed hide.
        postRequest(DEFINED_TOAST, null, view, duration, 0, -1);
    }

    /**
     * 显示状态Toast
     *
     * @param message  显示的消息
     * @param drawableId  显示的图标
     */
    public final void showStatusToast(String message, int drawableId) {
        // Type 5 docks at the bottom with a 1000 ms timed hide. INVALID_DURATION goes into the
        // extra slot, which the status constructor does not take, and drawableId becomes the
        // request's resId.
        postRequest((byte) 5, message, null, 1000, INVALID_DURATION, drawableId);
    }

    private void postRequest(byte type, String message, View view, int duration, int extra, int resId) {
        ToastRequest toastRequest = null;
        // Status types use the constructor that marks the request sticky. All other types get a
        // plain request that carries the view and extra.
        if (type == 3
                || type == 4
                || type == 5
                || type == 6) {
            toastRequest = new ToastRequest(this, type, message, duration, resId);
        } else {
            toastRequest = new ToastRequest(this, type, message, view, duration, extra);
        }
        // The runnable is stored before posting so a later cancelCurrent can withdraw it if it has
        // not run yet.
        pendingRunnable = new ToastRunnable(this, type, toastRequest);
        mHandler.post(pendingRunnable);
    }

    /**
     * 提供给外界的命令，立即让当前显示的Toast或者即将显示的Toast消失
     */
    public final boolean cancelCurrent() {
        // Removes only the last posted runnable. Older runnables still queued will run.
        mHandler.removeCallbacks(pendingRunnable);
        // Returns false when nothing is showing; true means some request was cleared, even if its
        // view was already gone.
        if (currentRequest == null) {
            return false;
        }
        if (currentRequest.type == SYSTEM_TOAST) {
            if (systemToast != null) {
                systemToast.cancel();
            }
        } else if (currentRequest.type == LOADING_TOAST) {
            if (rollingContainer != null) {
                // The dots' callback is removed as well, or rollRunnable would keep posting itself
                // to a detached view.
                windowManager.removeView(rollingContainer);
                rollingDots.rolling = false;
                rollingDots.removeCallbacks(rollingDots.rollRunnable);
            }
        } else if (currentRequest.type == DEFINED_TOAST) {
            if (customView != null) {
                windowManager.removeView(customView);
                customView = null;
            }
        } else if ((currentRequest.type == 3
                || currentRequest.type == 4
                || currentRequest.type == 5
                || currentRequest.type == 6)) {
            // The status view is removed only in HideAnimListener when the 500 ms exit animation
            // ends. Until then loadingView stays set and attached, so new status requests in that
            // window are skipped.
            if (loadingView != null) {
                // 播放隐藏动画，结束后移除View
                ToastView toastView = loadingView;
                HideAnimListener hideListener = new HideAnimListener(this);
                AnimatorSet set = new AnimatorSet();
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(500L);
                animator.setInterpolator(new ExitInterpolator());
                animator.addUpdateListener(new ToastInverseProgressListener(toastView));
                set.playTogether(animator, toastView.createSlideAnimator(toastView.firstLine, false, 250L),
                        ToastView.createFadeAnimator(toastView.firstLine, false, 250L),
                        toastView.createSlideAnimator(toastView.secondLine, false, 300L),
                        ToastView.createFadeAnimator(toastView.secondLine, false, 300L));
                // Unlike the show animation, the delete button is animated out whatever its
                // visibility, and the click area is not animated.
                if (toastView.deleteButton != null) {
                    set.playTogether(animator, toastView.createSlideAnimator(toastView.deleteButton, false, 250L),
                            ToastView.createFadeAnimator(toastView.deleteButton, false, 250L));
                }
                // Listening on the set rather than the single animator means removal waits for the
                // longest part to finish.
                set.addListener(hideListener);
                set.start();
            }
        }
        // Clearing the pending timed hide stops an old timer from cancelling a toast shown later.
        currentRequest = null;
        mHandler.removeMessages(MSG_HIDE_TOAST_CONFIRM);
        return true;
    }

    /**
     * 实现IEventHandler接口，响应皮肤切换和横竖屏切换消息
     *
     * @param event
     */
    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.THEME_CHANGED) {
            if (null != textContainer) {
                // Each getter only restyles once its container exists, so theme changes never
                // build views that were never shown.
                getToastView();
            }
            if (null != rollingContainer) {
                getLoadingView();
            }
            if (null != loadingView) {
                ToastView toastView = loadingView;
                toastView.firstLine.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_background_color"));
                toastView.secondLine.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_background_color"));
                toastView.paint.setColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
                // Type 7 uses the finish icon on the delete button; every other type uses the
                // delete icon.
                if (toastView.mType == 7) {
                    if (toastView.deleteButton != null) {
                        toastView.deleteButton.setImageDrawable(ResourceUtil.getDrawable("toast_loading_finish.png"));
                    }
                } else if (toastView.deleteButton != null) {
                    toastView.deleteButton.setImageDrawable(ResourceUtil.getDrawable("toast_delete.png"));
                }
                if (toastView.clickArea != null) {
                    toastView.clickArea.initResources();
                }
            }
        } else if (event.id == EventIds.ORIENTATION_CHANGED) {
            // event.data must be an Integer orientation. Values other than portrait or landscape
            // leave yOffset unchanged.
            int orientation = (Integer) event.data;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                yOffset = (int) mContext.getResources().getDimension(R.dimen.toast_y_offset);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                yOffset = (int) mContext.getResources().getDimension(R.dimen.toast_y_offset_landscape);
            }
        }
    }

    final View getToastView() {
        // The container and messageView are built once. Later calls only reapply the background,
        // text colour and text size from the current theme.
        if (null == textContainer) {
            textContainer = new LinearLayout(mContext);
            messageView = new TextView(mContext);
            messageView.setGravity(Gravity.CENTER_VERTICAL);
            textContainer.setGravity(Gravity.CENTER);
            ThemePackage theme = ThemeManager.getInstance().themePackage;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) ThemePackage.getDimension(R.dimen.clickable_toast_margin);
            params.rightMargin = (int) ThemePackage.getDimension(R.dimen.clickable_toast_margin);
            params.topMargin = (int) ThemePackage.getDimension(R.dimen.toast_top_margin);
            params.bottomMargin = (int) ThemePackage.getDimension(R.dimen.toast_top_margin);
            textContainer.addView(messageView, params);
        }
        // Runs on every call, which lets THEME_CHANGED restyle the existing toast view in place.
        ThemePackage theme = ThemeManager.getInstance().themePackage;
        textContainer.setBackgroundDrawable(theme.getDrawable("prompt_tip_bg.9.png"));
        messageView.setTextColor(theme.getColor("absolute_white"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemePackage.getDimension(R.dimen.toast_text_size));
        return textContainer;
    }

    final View getLoadingView() {
        if (null == rollingContainer) {
            rollingContainer = new LinearLayout(mContext);
            rollingMessageView = new TextView(mContext);
            rollingMessageView.setGravity(Gravity.CENTER);
            rollingDots = new RollingDots(mContext);
            rollingContainer.setOrientation(LinearLayout.VERTICAL);
            rollingContainer.setGravity(Gravity.CENTER);
            rollingContainer.addView(rollingMessageView);
            rollingContainer.addView(rollingDots);
        }
        ThemePackage theme = ThemeManager.getInstance().themePackage;
        rollingContainer.setBackgroundDrawable(theme.getDrawable("prompt_tip_bg.9.png"));
        rollingMessageView.setTextColor(theme.getColor("absolute_white"));
        rollingMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemePackage.getDimension(R.dimen.toast_text_size));
        // Clearing first keeps the drawable list at exactly three across repeated theme changes,
        // which satisfies the two-drawable check at show time.
        rollingDots.drawables.clear();
        DrawableList patchDrawable = (DrawableList) theme.getDrawable("network_check_roll_point_patchdrawable.xml");
        rollingDots.addDrawable(patchDrawable.getDrawable("roll_point_1"));
        rollingDots.addDrawable(patchDrawable.getDrawable("roll_point_2"));
        rollingDots.addDrawable(patchDrawable.getDrawable("roll_point_3"));
        return rollingContainer;
    }

}
