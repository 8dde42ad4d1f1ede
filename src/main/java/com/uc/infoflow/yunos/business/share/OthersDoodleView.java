/*
 * Draws a centred text label with a one-pixel horizontal rule on each side, each rule kept a fixed
 * gap away from the text. The text paint is created on first use and reused on every draw.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ColorShapeDrawable;
import com.uc.infoflow.yunos.R;

final class OthersDoodleView extends View {
    private final String mText;
    private ColorShapeDrawable textPaint;
    final SharePlatformWindow owner;

    public OthersDoodleView(SharePlatformWindow sharePlatformWindow, Context context) {
        super(context);
        owner = sharePlatformWindow;
        mText = ResourceUtil.getString(R.string.share_others);
    }

    protected final void onMeasure(int i, int j) {
        // The width is passed straight through from the parent. The height is built from three
        // halves of the text size, for example 30 px gives 45.
        setMeasuredDimension(i, View.MeasureSpec.makeMeasureSpec(3 * (int)ResourceUtil.getDimension(R.dimen.share_doodle_text_size) / 2, 0x80000000));
    }

    protected final void onDraw(Canvas canvas) {
        Paint paint = getTextPaint();
        int j;
        int k;
        int h;
        j = getHeight();
        // The baseline sits at 45% of height plus text size. For example, height 45 and text 30
        // give (45 + 30) * 45 / 100 = 33.
        canvas.drawText(mText, getWidth() / 2, (j + (int)ResourceUtil.getDimension(R.dimen.share_doodle_text_size)) * 45 / 100, paint);
        k = (int)getTextPaint().measureText(mText);
        int space = (int)ResourceUtil.getDimension(R.dimen.share_doodle_space_between_line_and_text);
        int lineColor = ThemeManager.getInstance().theme.getColor("default_light_grey");
        // Draw one-pixel lines on both sides of the centered text.
        canvas.save();
        // The left rule runs from x = 0 to the text's left edge minus the gap. For example, width
        // 300, text 100 and gap 10 give (300 - 100) / 2 - 10 = 90.
        j = ((h = getWidth()) - k) / 2 - space;
        int top = getHeight() / 2;
        int right = j;
        int bottom = top + 1;
        // Clipping to a strip one pixel tall at half height lets drawColor fill only that strip.
        canvas.clipRect(0, top, right, bottom);
        canvas.drawColor(lineColor);
        canvas.restore();
        canvas.save();
        // The right rule starts past the text's right edge plus the gap and runs to the full
        // width. In the same example, (100 + 300) / 2 + 10 = 210.
        j = (k + getWidth()) / 2 + space;
        k = getHeight();
        int width;
        width = getWidth();
        int height1 = getHeight() / 2;
        right = width;
        bottom = height1 + 1;
        canvas.clipRect(j, k / 2, right, bottom);
        canvas.drawColor(lineColor);
        canvas.restore();
    }

    /**
     * Centre alignment makes the x of width / 2 passed to drawText the middle of the label. This
     * matches the symmetric rule positions.
     */
    private ColorShapeDrawable getTextPaint() {
        if (this.textPaint == null) {
            this.textPaint = new ColorShapeDrawable();
            this.textPaint.setTextSize((int) ResourceUtil.getDimension(R.dimen.share_doodle_text_size));
            this.textPaint.setColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
            this.textPaint.setTextAlign(Paint.Align.CENTER);
        }
        return this.textPaint;
    }
}
