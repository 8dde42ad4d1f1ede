/*
 * Custom view that paints a placeholder card: a white rounded rectangle 70% of the view's width
 * holding three grey bars. Listeners set offset, scale and textAlpha and then call invalidate, and
 * onDraw reads those fields on each draw. The end listener clears slideAnimator and resets offset
 * to 0.
 */
package com.uc.infoflow.yunos.channel.widget.guide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;

/**
 * The card of the guide: a rounded white card in the middle of the screen that slides up by
 * offset, drawn at scale, with its content faded in by textAlpha.
 */
public final class GuideCardView extends View {
    public final int slideDistance;
    public ValueAnimator slideAnimator;
    public float scale = 1.0f;
    public int textAlpha = 255;
    public int offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public GuideCardView(Context context) {
        super(context);
        slideDistance = dpToPx(60.0f);
    }

    public final int dpToPx(float dp) {
        return ResourceUtil.dpToPx(dp);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float width = getWidth() * 0.7f;
        float height = width * 0.6f;
        canvas.save();
        // Translating by -offset moves the card up for a positive offset. The scale pivot is the
        // view centre, so the card shrinks or grows in place.
        canvas.translate(0, -offset);
        canvas.scale(scale, scale, getWidth() / 2.0f, getHeight() / 2.0f);
        // The card is centred: on a view 1000 wide and 1600 high it is 700 by 420, running from
        // (150, 590) to (850, 1010).
        rect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        paint.setColor(Color.WHITE);
        float radius = dpToPx(8.0f);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.argb(textAlpha, 0x5A, 0x70, 0x88));
        float line = dpToPx(6.0f);
        for (int i = 1; i <= 3; i++) {
            float y = rect.top + rect.height() * i / 4;
            // Bars sit at a quarter, a half and three quarters of the card height. Each is inset
            // three line widths on the left and 3*i on the right, so lower bars are shorter.
            canvas.drawRect(rect.left + line * 3, y - line / 2, rect.right - line * 3 * i, y + line / 2, paint);
        }
        canvas.restore();
    }
}
