/*
 * A text view that is also its own Runnable: start fixes an end time on the elapsed-realtime
 * clock, and run re-posts itself until that time, rendering each tick as spans. Sizes and colours
 * can be changed at any time and re-render at once. stop, or reaching zero, clears running, after
 * which remaining reads 0.
 */
package com.uc.infoflow.yunos.channel.widget.olympic.countdown;

import android.content.Context;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the time left as [days "d "]hh:mm:ss, ticking once a second. Digits take the time size and
 * colour, the separators the text size and colour. Once the time left falls under alertThreshold
 * (ms) the alert listener is told and alertThreshold becomes -1; at zero the finish listener is told.
 */
public class CountDownTimerView extends TextView implements Runnable {
    /**
     * -1 means no alert is pending; set a value in ms before or during a run to get one call.
     */
    public long alertThreshold = -1L;
    public CountDownAlertListener alertListener;
    public CountDownFinishListener finishListener;
    private long endTime;
    private boolean running;
    private int timeSize;
    private int textSize;
    private int timeColor = 0xFF000000;
    private int textColor = 0xFF000000;

    public CountDownTimerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public final void setTextSizes(int timeSize, int textSize) {
        this.timeSize = timeSize;
        this.textSize = textSize;
        // Re-rendering with remaining() shows 00:00:00 when the timer is not running.
        render(remaining());
    }

    public final void setTextColor(int timeColor, int textColor) {
        this.timeColor = timeColor;
        this.textColor = textColor;
        render(remaining());
    }

    /** Counts down from millisLeft. */
    public final void start(long millisLeft) {
        // Dropping any pending tick first keeps a restart from leaving two chains of posts.
        removeCallbacks(this);
        // elapsedRealtime does not move with wall-clock changes. A negative millisLeft counts as
        // zero, so run finishes at once.
        this.endTime = SystemClock.elapsedRealtime() + Math.max(0L, millisLeft);
        this.running = true;
        run();
    }

    public final void stop() {
        this.running = false;
        removeCallbacks(this);
    }

    private long remaining() {
        return running ? Math.max(0L, endTime - SystemClock.elapsedRealtime()) : 0L;
    }

    @Override
    public final void run() {
        if (!running) {
            return;
        }
        long left = remaining();
        render(left);
        if (alertThreshold != -1L && left < alertThreshold) {
            alertThreshold = -1L;
            if (alertListener != null) {
                alertListener.updateCountDownColor();
            }
        }
        if (left <= 0L) {
            running = false;
            if (finishListener != null) {
                finishListener.showBegun();
            }
            return;
        }
        // Waits until the next whole-second boundary so the shown seconds change on time: 5300 ms
        // left waits 300 ms, while exactly 5000 waits a full second.
        postDelayed(this, left % 1000L == 0L ? 1000L : left % 1000L);
    }

    private void render(long left) {
        // Rounds up to whole seconds, so 1 ms left still shows 00:00:01 and only zero shows
        // 00:00:00. For example, 90061000 ms gives 1 day and 01:01:01.
        long seconds = (left + 999L) / 1000L;
        long days = seconds / 86400L;
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (days > 0) {
            append(text, String.valueOf(days), true);
            append(text, "d ", false);
        }
        append(text, two(seconds / 3600L % 24L), true);
        append(text, ":", false);
        append(text, two(seconds / 60L % 60L), true);
        append(text, ":", false);
        append(text, two(seconds % 60L), true);
        setText(text);
    }

    private void append(SpannableStringBuilder text, String part, boolean digits) {
        int start = text.length();
        text.append(part);
        int size = digits ? timeSize : textSize;
        // A size of 0 or less leaves the view's own text size in place.
        if (size > 0) {
            text.setSpan(new AbsoluteSizeSpan(size), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setSpan(new ForegroundColorSpan(digits ? timeColor : textColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
