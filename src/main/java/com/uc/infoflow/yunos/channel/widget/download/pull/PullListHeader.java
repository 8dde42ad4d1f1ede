package com.uc.infoflow.yunos.channel.widget.download.pull;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.uc.infoflow.yunos.channel.widget.pull.refresh.RefreshListener;
import com.uc.infoflow.yunos.channel.widget.textanim.PullHeaderFactory;

/**
 * Pull-to-refresh around a list. While the list is at its top, a drag down moves the whole view
 * down (half the finger's way) and shows the header above the list; let go past the refresh
 * point, it stays open on the header, starts loading and tells the listener (onRefresh); the
 * owner closes it with setHeaderVisible when the data came, and the listener hears onDismiss
 * once it is closed. A fixed view (setContent) sits above the header.
 */
public class PullListHeader extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_CLOSING = 3;
    public static final int STATE_REFRESHING = 4;

    /** Share of the pull range past which letting go refreshes. */
    private static final float REFRESH_POINT = 0.3f;
    /** How long the open header shows the server's answer (the owner's hint) before it closes. */
    private static final long RESULT_SHOW_MILLIS = 1000L;

    public RefreshListener listener;
    /** The pages turn it off at a tab switch and in a channel's own window; the pull goes on. */
    public boolean swipeEnabled = true;
    public int mState = STATE_IDLE;
    public int channelIndex;
    /** Where the last refresh came from: -1 a pull, else the code its starter gave. */
    public int refreshFrom = -1;
    protected PullHeaderFactory headerFactory;
    protected final ListView listView;
    private View content;
    private int contentHeight;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private ValueAnimator scroller;

    public PullListHeader(Context context, ListView listView) {
        super(context);
        this.listView = listView;
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The loading starts: subclasses change the header's text here. */
    protected void onStartLoading() {
    }

    private int headerSize() {
        return headerFactory != null ? headerFactory.getSize() : 0;
    }

    /** How far a pull goes: two and a half headers. */
    private int pullRange() {
        return Math.max(1, headerSize() * 5 / 2);
    }

    public final boolean isAtTop() {
        if (listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    /** Shows view above the header (null takes it away); height is its height. */
    public final void setContent(View view, int height) {
        if (content != null && content != view) {
            removeView(content);
        }
        content = view;
        contentHeight = view == null ? 0 : height;
        if (view != null && view.getParent() != this) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        listView.layout(0, 0, width, bottom - top);
        int size = headerSize();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == listView || child.getVisibility() == GONE) {
                continue;
            }
            if (child == content) {
                child.layout(0, -size - contentHeight, width, -size);
            } else if (headerFactory != null && child == headerFactory.getView()) {
                child.layout(0, -size, width, 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_REFRESHING && isAtTop() && event.getY() - downY > touchSlop) {
                    dragging = true;
                    downY = event.getY() + getScrollY() * 2;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            // Reached when nothing under the finger took the touch: the drag starts here.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
                return mState != STATE_REFRESHING;
            }
            if (event.getActionMasked() != MotionEvent.ACTION_MOVE || mState == STATE_REFRESHING
                    || !isAtTop() || event.getY() - downY <= touchSlop) {
                return false;
            }
            dragging = true;
            downY = event.getY() + getScrollY() * 2;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = Math.min(pullRange(), Math.max(0, Math.round((event.getY() - downY) / 2)));
                pullTo(offset);
                mState = offset >= pullRange() * REFRESH_POINT ? STATE_RELEASE : STATE_PULLING;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (mState == STATE_RELEASE) {
                    startRefresh(-1);
                } else {
                    close();
                }
                return true;
            default:
                return true;
        }
    }

    private void pullTo(int offset) {
        if (scroller != null) {
            scroller.removeAllListeners();
            scroller.cancel();
        }
        scrollTo(0, -offset);
        if (headerFactory != null) {
            headerFactory.setProgress(offset / (float) pullRange());
        }
    }

    /** Opens on the header, loading, and tells the listener; from is who started it. */
    private void startRefresh(int from) {
        mState = STATE_REFRESHING;
        refreshFrom = from;
        animateTo(-headerSize(), null);
        onStartLoading();
        if (headerFactory != null) {
            headerFactory.startLoading();
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * A refresh that the code starts: immediate opens at once, else the header slides in; from
     * is kept as where the refresh came from. A list that is refreshing is left as it is.
     */
    public final void updateVisibility(boolean immediate, int from) {
        if (mState == STATE_REFRESHING) {
            return;
        }
        listView.setSelection(0);
        if (immediate) {
            scrollTo(0, -headerSize());
        }
        startRefresh(from);
    }

    /** A refresh that the code starts, the header sliding in as after a pull. */
    public final void startRefresh() {
        updateVisibility(false, -1);
    }

    /**
     * The data came (the owner says whether it came from the server): an open header closes,
     * then the listener hears onDismiss. A refresh the server answered first stays open a moment,
     * so the reader sees the result the owner puts on the header.
     */
    public final void setHeaderVisible(boolean fromServer) {
        if (fromServer && mState == STATE_REFRESHING) {
            mainHandler.removeCallbacks(closeAfterResult);
            mainHandler.postDelayed(closeAfterResult, RESULT_SHOW_MILLIS);
        } else if (mState != STATE_IDLE || getScrollY() != 0) {
            close();
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable closeAfterResult = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_REFRESHING) {
                close();
            }
        }
    };

    private void close() {
        mState = STATE_CLOSING;
        animateTo(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mState != STATE_CLOSING) {
                    return;
                }
                mState = STATE_IDLE;
                if (headerFactory != null) {
                    headerFactory.reset();
                }
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /** Stops any slide and leaves the list closed and idle, telling nobody. */
    public final void resetScroll() {
        if (scroller != null) {
            scroller.cancel();
        }
        mState = STATE_IDLE;
        dragging = false;
        scrollTo(0, 0);
        if (headerFactory != null) {
            headerFactory.reset();
        }
    }

    private void animateTo(int y, Animator.AnimatorListener end) {
        if (scroller != null) {
            scroller.cancel();
        }
        scroller = ValueAnimator.ofInt(getScrollY(), y);
        scroller.setDuration(250L);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            scroller.addListener(end);
        }
        scroller.start();
    }
}
