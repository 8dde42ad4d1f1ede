package com.uc.base.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.TimeFormatStyleable;

import java.util.Calendar;

/**
 * @ClassName: com.uc.base.util.view.DateText
 */
public class DateText extends TextView {
    /** The Calendar used to update the time text for each tick. Updated in {@link DateTextTicker}. */
    Calendar calendar;

    /**
     * The time format read from the TimeFormat attribute, adjusted to the device's 12/24 hour
     * setting. Used as {@link #format} when it is not empty.
     */
    String timeFormatString;

    /**
     * The pattern handed to DateFormat.format on every tick, either timeFormatString or the
     * R.string.time_format fallback.
     */
    @ViewDebug.ExportedProperty
    CharSequence format;

    /**
     * Whether or not {@link DateTextTicker} is running.
     */
    boolean ticking;

    /**
     * The ticker that periodically updates the time shown in the TextView.
     */
    final Runnable tickRunnable = new DateTextTicker(this);

    /**
     * Creates a new DateText, inflated form an XML document.
     *
     * @param c
     *        The Context the view is running in, through which it can access the current theme,
     *        resources, etc.
     * @param attrs
     *        The attributes of the XML tag that is inflating the view.
     * @param defStyle
     *        An attribute in the current theme that contains a reference to a style resource that
     *        supplies default values for the view. Can be 0 to not look for defaults.
     */
    public DateText(Context c, AttributeSet attrs, int defStyle) {
        // Constructor for inflation: it reads the TimeFormat attribute and picks the format that
        // every tick will use.
        super(c, attrs, defStyle);

        TypedArray typedArray = c.obtainStyledAttributes(attrs, TimeFormatStyleable.TimeFormat);
        // Index 0 is the first attribute of the TimeFormat styleable; it is null when the
        // attribute is absent.
        timeFormatString = typedArray.getString(0);
        if (!TextUtils.isEmpty(timeFormatString) && (timeFormatString.contains("H") || timeFormatString.contains("h"))) {
            // The hour letters are rewritten to follow the device setting. For example, "h:mm a"
            // becomes "H:mm a" on a 24-hour device, and "HH:mm" becomes "hh:mm" on a 12-hour
            // device. Every matching letter is replaced, including letters inside quoted literal
            // text.
            if (DateFormat.is24HourFormat(c)) {
                timeFormatString = timeFormatString.replaceAll("h", "H");
            } else {
                timeFormatString = timeFormatString.replaceAll("H", "h");
            }
        }
        // The TypedArray must be recycled, and only after the value has been read from it.
        typedArray.recycle();

        // One Calendar is created here and reused by every tick instead of being allocated each
        // minute.
        calendar = Calendar.getInstance();

        // A missing or empty attribute falls back to the string resource.
        if (TextUtils.isEmpty(timeFormatString)) {
            format = mContext.getString(R.string.time_format);
        } else {
            format = timeFormatString;
        }
    }

    public DateText(Context c, AttributeSet attrs) {
        this(c, attrs, 0);
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTicking();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // The clock stops while the screen is off and restarts, with an immediate refresh, when
        // the screen comes back on.
        if (screenState == SCREEN_STATE_ON) {
            startTicking();
        } else {
            stopTicking();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTicking();
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Starts the ticker for DateText if it is not already running.
     */
    private void startTicking() {
        // The ticking flag prevents a second chain of posted runnables; startTicking runs the
        // ticker at once so the text is current immediately.
        if (!ticking) {
            ticking = true;
            tickRunnable.run();
        }
    }

    /**
     * Stops the ticker for DateText if it is running.
     */
    private void stopTicking() {
        if (ticking) {
            getHandler().removeCallbacks(tickRunnable);
            ticking = false;
        }
    }
}
