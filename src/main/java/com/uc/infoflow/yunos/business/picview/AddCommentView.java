package com.uc.infoflow.yunos.business.picview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

/**
 * The "write a comment" box of the picture viewer's tool bar: the hint in a rounded frame, light
 * on the viewer's black. It takes no clicks itself, so a tap reaches its tool bar item.
 */
public final class AddCommentView extends TextView {
    public AddCommentView(Context context) {
        super(context);
        setText(ResourceUtil.getString(R.string.chat_inputview_comment_hint));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.commen_textsize_13dp));
        setTextColor(0x80ffffff);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) DensityUtil.dpToPx(context, 12.0f);
        setPadding(padding, 0, padding, 0);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(DensityUtil.dpToPx(context, 16.0f));
        frame.setStroke(1, 0x4dffffff);
        setBackgroundDrawable(frame);
    }
}
