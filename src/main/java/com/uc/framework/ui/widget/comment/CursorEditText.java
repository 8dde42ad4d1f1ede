/*
 * Edit field inside a CommentInputBar that routes touches into the bar's input flow and can paint
 * a cursor line at its right edge. While the bar's extra panel is hidden and the bar's comment
 * field exists but lacks focus, a touch does not edit this field. With inline editing off, a
 * release focuses the bar's focus proxy and shows input after a delay; with it on, a press goes
 * through as text input and a release moves focus to the comment field. In every other state
 * touches get normal text handling.
 */
package com.uc.framework.ui.widget.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.ui.widget.EditText;

public final class CursorEditText extends EditText {
    private int cursorHeight;
    final CommentInputBar commentBar;
    private boolean cursorVisible = false;
    private Paint mPaint = null;

    public CursorEditText(CommentInputBar commentInputBar, Context context) {
        super(context);
        this.commentBar = commentInputBar;
        setCustomStyle(true);
    }

    /**
     * Color and height are stored only when visible is true; hiding keeps the last paint for the
     * next show.
     */
    public final void showCursor(boolean visible, int color, int height) {
        this.cursorVisible = visible;
        if (this.cursorVisible) {
            if (this.mPaint == null) {
                this.mPaint = new Paint();
            }
            this.mPaint.setColor(color);
            this.cursorHeight = height;
        }
    }

    @Override // com.uc.framework.ui.widget.EditText, android.view.View
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Stays true on paths that consume the event without passing it to the base class, such as
        // a release while inline editing is off.
        boolean handled = true;
        // If the extra panel is visible, there is no comment field, or the comment field already
        // has focus, the event gets normal text handling.
        if (this.commentBar.extraPanel.getVisibility() == View.VISIBLE || this.commentBar.commentEditText == null || this.commentBar.commentEditText.isFocused()) {
            // In the normal-handling branch, a release on the focused comment field with inline
            // editing on still reports a bar click, before the base class handles the event.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.commentBar.commentEditText != null && this.commentBar.commentEditText.isFocused() && CommentInputBar.isInlineEditEnabled()) {
                this.commentBar.entrySource = "cmtbar";
                this.commentBar.onBarClicked();
            }
            handled = super.dispatchTouchEvent(motionEvent);
        } else {
            if (!CommentInputBar.isInlineEditEnabled()) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    this.commentBar.focusProxy.requestFocus();
                    this.commentBar.setInputActive(true, this.commentBar.focusProxy, false);
                    // The bar's delayed runnable runs 400 ms after the release, after the focus
                    // proxy has taken focus.
                    postDelayed(this.commentBar.delayedShowRunnable, 400L);
                    this.commentBar.entrySource = "cmtbar";
                    this.commentBar.onBarClicked();
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // On ACTION_DOWN the input type becomes TYPE_CLASS_TEXT before the touch is passed on
                // to the field.
                setInputType(InputType.TYPE_CLASS_TEXT);
                handled = super.dispatchTouchEvent(motionEvent);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The release itself is consumed and not passed on, after the earlier press went
                // through as text input.
                this.commentBar.commentEditText.requestFocus();
                this.commentBar.setInputActive(true, this.commentBar.commentEditText, false);
                this.commentBar.entrySource = "cmtbar";
                this.commentBar.onBarClicked();
            }
        }
        return handled;
    }

    @Override // android.widget.TextView, android.view.View
    public final void onDraw(Canvas canvas) {
        if (this.cursorVisible) {
            // Vertically centered line one pixel in from the right edge: with height 40 and
            // cursorHeight 20 it runs from y=10 to y=30. It is drawn before super, so the text
            // paints over it.
            canvas.drawLine(getWidth() - 1, (getHeight() - this.cursorHeight) / 2, getWidth() - 1, (this.cursorHeight + getHeight()) / 2, this.mPaint);
        }
        super.onDraw(canvas);
    }
}
