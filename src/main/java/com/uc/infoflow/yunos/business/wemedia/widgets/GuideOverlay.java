/*
 * Tutorial overlay that darkens a screen-sized area except for a circular hole, with a tip, a
 * confirm button and a thin line pointing at the hole. The constructor works out the hole's centre
 * from the screen size and item count, then places the button and line relative to it.
 * dispatchDraw paints the mask in maskColor, which GuideAnimatorListener updates, cuts the hole,
 * then draws the children on top. Touches outside the button and all key events are swallowed.
 */
package com.uc.infoflow.yunos.business.wemedia.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.CustomPaint;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class GuideOverlay extends FrameLayout {
    ActionListener listener;
    /**
     * ARGB mask colour; it starts at 0, fully transparent, until the animator listener sets it.
     */
    int maskColor;
    private int itemCount;
    /**
     * Centre and radius of the hole in pixels; all three stay 0 when itemCount is 0.
     */
    private float circleX;
    private float circleY;
    private float mRadius;
    public TextView tipView;
    private CustomPaint maskPaint;
    private CustomPaint holePaint;
    public Button confirmButton;
    public View guideLine;

    public GuideOverlay(Context ctx, ActionListener listener, int count) {
        super(ctx);
        this.listener = listener;
        this.itemCount = count;
        // The guard keeps the float division below from giving an infinite x; with no items the
        // hole has zero radius at the origin.
        if (this.itemCount != 0) {
            // The x is the centre of the second of itemCount equal slots between the edge margins,
            // e.g. margin 20, width 1080, 5 items: 20 + 1.5 × 1040 / 5 = 332.
            this.circleX = ((float) ((int) ResourceUtil.getDimension(R.dimen.channel_buttombar_edge_margin))) + (1.5f * ((float) (DeviceUtil.screenWidth - (((int) ResourceUtil.getDimension(R.dimen.channel_buttombar_edge_margin)) * 2)))) / ((float) this.itemCount);
            // Only the toolbar height is halved, in integer maths, giving the middle of a
            // toolbar-high strip at the bottom, e.g. 1920 − 96 / 2 = 1872.
            this.circleY = (float) (DeviceUtil.screenHeight - ((int) ResourceUtil.getDimension(R.dimen.toolbar_height)) / 2);
            this.mRadius = DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 44.0F);
        }
        tipView = new TextView(this.getContext());
        tipView.setText(ResourceUtil.getString(R.string.wemedia_user_guide_tips));
        tipView.setTypeface(tipView.getTypeface(), Typeface.BOLD);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 25.0F));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.bottomMargin = ResourceUtil.dpToPx(153.0F);
        addView(tipView, lp);

        confirmButton = new Button(this.getContext());
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 16.0F));
        confirmButton.setText(ResourceUtil.getString(R.string.wemedia_user_guide_button_text));
        lp = new LayoutParams(ResourceUtil.dpToPx(90.0F), ResourceUtil.dpToPx(40.0F));
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        lp.bottomMargin = ResourceUtil.dpToPx(98.0F);
        // The button starts 16dp right of the hole's centre and spans 98dp to 138dp above the
        // bottom.
        lp.leftMargin = ((int) this.circleX) + ResourceUtil.dpToPx(16.0F);
        addView(confirmButton, lp);

        confirmButton.setOnClickListener(new GuideClickListener(this));

        guideLine = new View(this.getContext());
        lp = new LayoutParams(ResourceUtil.dpToPx(1.0F), ResourceUtil.dpToPx(70.0F));
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        // The line rises from 68dp to 138dp, so its top is level with the button's top, 16dp to
        // its left, at the hole's x.
        lp.bottomMargin = ResourceUtil.dpToPx(68.0F);
        lp.leftMargin = (int) this.circleX;
        addView(guideLine, lp);

        this.maskPaint = new CustomPaint();
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setStyle(Paint.Style.FILL);

        this.holePaint = new CustomPaint();
        this.holePaint.setAntiAlias(true);
        this.holePaint.setStyle(Paint.Style.FILL);
        tipView.setTextColor(-1);
        confirmButton.setBackgroundColor(-14769);
        confirmButton.setTextColor(-12893620);
        guideLine.setBackgroundColor(-1);
        this.holePaint.setColor(-1);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        canvas.save();
        this.maskPaint.setColor(this.maskColor);
        // Drawing into an offscreen layer lets DST_OUT erase only the mask just drawn, not what
        // was already on the canvas.
        int saveCount = canvas.saveLayer(0.0f, 0.0f, (float) DeviceUtil.screenWidth, (float) DeviceUtil.screenHeight, null, 31);
        canvas.drawRect(0.0f, 0.0f, (float) DeviceUtil.screenWidth, (float) DeviceUtil.screenHeight, this.maskPaint);
        // DST_OUT with the opaque hole paint removes the mask wherever the circle covers it.
        this.holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawCircle(this.circleX, this.circleY, this.mRadius, this.holePaint);
        this.holePaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        canvas.restore();
        // Children come last so the tip, button and line sit above the mask instead of being
        // dimmed.
        super.dispatchDraw(canvas);
    }

    /**
     * 只让确认按钮响应触摸事件，其余触摸全部拦截。
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Rect rect = new Rect();
        confirmButton.getGlobalVisibleRect(rect);
        if (rect.contains((int) event.getX(), (int) event.getY())) {
            return super.dispatchTouchEvent(event);
        }
        // Returning true without dispatching marks the event handled, so no child sees it.
        return true;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is reported handled and never passed to children.
        return true;
    }
}
