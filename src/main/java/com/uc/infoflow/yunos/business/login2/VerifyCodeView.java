/*
 * A digit-only entry box for a four-digit code, drawn entirely on canvas. Key presses edit the
 * code buffer and redraw; the first digit triggers onInputStarted once per view, and reaching four
 * digits hides the keyboard and calls onInputCompleted. Each draw paints the digits, a blinking
 * cursor in the next empty slot and four underlines, then reposts CursorBlinkRunnable, which flips
 * cursorVisible and invalidates, so drawing and blinking keep each other going every 800 ms.
 */
package com.uc.infoflow.yunos.business.login2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ColorShapeDrawable;
import com.uc.infoflow.yunos.R;

public final class VerifyCodeView extends View {
    /**
     * Computed on the first draw and cached, with 0 meaning not yet computed, so later size
     * changes do not move the text.
     */
    private float baselineY;
    private int charSize;
    private int charSpacing;
    private int charWidth;
    private CursorBlinkRunnable cursorBlinker;
    public StringBuilder code;
    public VerifyCodeListener codeListener;
    boolean cursorVisible;
    private boolean inputStarted = false;
    private ColorShapeDrawable paint;

    public VerifyCodeView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        // Holds at most four digits; onKeyDown refuses a fifth.
        this.code = new StringBuilder(4);
        this.paint = new ColorShapeDrawable((byte) 0);
        this.charSpacing = (int) ResourceUtil.getDimen(R.dimen.personal_login_verifycode_textspacing);
        this.charWidth = (int) ResourceUtil.getDimen(R.dimen.personal_login_verifycode_textwidth);
        this.charSize = (int) ResourceUtil.getDimen(R.dimen.personal_login_verifycode_textsize);
        this.cursorBlinker = new CursorBlinkRunnable(this);
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // A touch focuses the view first, since the cursor is drawn only while the view has focus.
        if (!hasFocus()) {
            requestFocus();
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press schedules a keyboard toggle 100 ms later; moves and releases do
                // nothing extra.
                postDelayed(new ShowSoftInputRunnable(this), 100L);
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        return super.onCreateInputConnection(outAttrs);
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete on an empty code is not consumed and falls through to the default handler.
        if (keyCode == KeyEvent.KEYCODE_DEL && this.code.length() > 0) {
            this.code.deleteCharAt(this.code.length() - 1);
            invalidate();
            return true;
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && this.code.length() < 4) {
            // keyCode minus KEYCODE_0 gives the digit value, 0 to 9, which is appended as text.
            this.code.append(keyCode - KeyEvent.KEYCODE_0);
            invalidate();
            // On the fourth digit the keyboard is hidden before the listener is told, e.g. typing
            // 1, 2, 3, 4 calls onInputCompleted after the 4.
            if (this.code.length() >= 4) {
                ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(getWindowToken(), 0);
                if (this.codeListener != null) {
                    this.codeListener.onInputCompleted();
                }
            }
            // inputStarted is never reset, so deleting back to empty and typing again does not
            // fire onInputStarted a second time.
            if (!this.inputStarted && this.code.length() == 1 && this.codeListener != null) {
                this.inputStarted = true;
                this.codeListener.onInputStarted();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected final void onDraw(Canvas canvas) {
        int drawnCount = 0;
        super.onDraw(canvas);
        canvas.save();
        this.paint.setTextSize(this.charSize);
        this.paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        float textDistance = fontMetrics.bottom - fontMetrics.top;
        // The cast binds before the division, so only the margin is halved: height 100 and margin
        // 20 give lineY 90.
        int lineY = getHeight() - ((int) ResourceUtil.getDimen(R.dimen.personal_login_verifycode_line_top_margin)) / 2;
        if (this.baselineY == 0.0f) {
            // Centers the text height below lineY: with lineY 90, text height 30 and bottom 7, the
            // baseline is 90 - 30 - 7 = 53.
            this.baselineY = (lineY - ((lineY - textDistance) / 2.0f)) - fontMetrics.bottom;
        }
        if (this.code.length() > 0) {
            this.paint.setColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
            char[] charArray = this.code.toString().toCharArray();
            int textBaseY = (int) this.baselineY;
            int charIndex = 0;
            while (charIndex < charArray.length) {
                // Slot i is centered at (charWidth + charSpacing)·i + charWidth/2, so width 40 and
                // spacing 20 put digits at 20, 80, 140 and 200.
                canvas.drawText(charArray, charIndex, 1, (this.charWidth + this.charSpacing) * charIndex + (this.charWidth / 2), textBaseY, this.paint);
                charIndex++;
                drawnCount = charIndex;
            }
        }
        canvas.restore();
        canvas.save();
        // drawnCount is the number of digits drawn, so the cursor sits in the first empty slot and is
        // hidden once all four are filled.
        if (hasFocus() && drawnCount < 4 && this.cursorVisible) {
            this.paint.setColor(ThemeManager.getInstance().currentTheme.getColor("default_yellow"));
            this.paint.setStrokeWidth(ResourceUtil.getDimen(R.dimen.personal_login_verifycode_cursor_width));
            int slotOffset = (this.charWidth + this.charSpacing) * drawnCount;
            int charStartX = (this.charWidth / 2) + slotOffset;
            int textBaseY2 = (int) this.baselineY;
            canvas.drawLine(charStartX, textBaseY2, charStartX, textBaseY2 - ((int) ResourceUtil.getDimen(R.dimen.personal_login_verifycode_cursor_height)), this.paint);
        }
        canvas.restore();
        canvas.save();
        int slot = 0;
        while (slot < 4) {
            this.paint.setColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
            this.paint.setStrokeWidth(ResourceUtil.getDimen(R.dimen.personal_login_verifycode_strokewidth));
            int lineTop = (int) ResourceUtil.getDimen(R.dimen.personal_login_verifycode_line_top_margin);
            // Each underline spans one slot's charWidth from the slot's left edge, at the fixed
            // top margin.
            int lineX = (this.charWidth + this.charSpacing) * slot;
            canvas.drawLine(lineX, lineTop, lineX + this.charWidth, lineTop, this.paint);
            slot++;
        }
        canvas.restore();
        // Removing the pending blink first keeps only one blink queued, however often the view
        // redraws.
        removeCallbacks(this.cursorBlinker);
        postDelayed(this.cursorBlinker, 800L);
    }
}
