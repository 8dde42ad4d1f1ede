/*
 * Vertical stack of a time label above the message body, both theme-aware text views. Callers fill
 * in the text through the public fields.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.auto.theme.ATTextView;

public final class MessageTextLayout extends LinearLayout {
    public ATTextView contentView;
    public ATTextView timeView;

    public MessageTextLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int padding = (int) DensityUtil.dpToPx(this.mContext, 6.0f);
        // The padding is 6dp top and bottom only; horizontal spacing comes from each child's own
        // margins.
        setPadding(0, padding, 0, padding);
        this.timeView = new ATTextView(getContext());
        // Text sizes are in pixels, with the dp
        // value already converted.
        this.timeView.setGravity(Gravity.TOP | Gravity.RIGHT);
        this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(this.mContext, 15.0f));
        // The colour is given as a theme colour name rather than a fixed value.
        this.timeView.setColorName("default_grey");
        LayoutParams paramsT = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The time label gets a left margin only, and its 10dp bottom margin separates it from the
        // body.
        paramsT.leftMargin = (int) DensityUtil.dpToPx(this.mContext, 15.0f);
        paramsT.bottomMargin = (int) DensityUtil.dpToPx(this.mContext, 10.0f);
        addView(this.timeView, paramsT);
        this.contentView = new ATTextView(getContext());
        this.contentView.setGravity(Gravity.LEFT);
        // Adds 7dp between lines; the multiplier of 1.0 keeps normal line height.
        this.contentView.setLineSpacing(DensityUtil.dpToPx(this.mContext, 7.0f), 1.0f);
        this.contentView.setColorName("default_black");
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(this.mContext, 16.0f));
        LayoutParams paramsC = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The body has 15dp margins on both sides, unlike the time label, which has only the left
        // one.
        paramsC.setMargins((int) DensityUtil.dpToPx(this.mContext, 15.0f), 0, (int) DensityUtil.dpToPx(this.mContext, 15.0f), 0);
        addView(this.contentView, paramsC);
    }
}
