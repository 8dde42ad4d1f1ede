package com.uc.infoflow.yunos.channel.widget.interest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

/**
 * The bar under the interest title that fills with the share of tags picked (progress 0-1), in
 * the theme's accent colour, or in alpha/red/green/blue once a colour tween has set them.
 */
public final class InterestTagView extends View {
    public float progress;
    public int alpha;
    public int red;
    public int green;
    public int blue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InterestTagView(Context context) {
        super(context);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), ResourceUtil.dpToPx(3.0f));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        paint.setColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        canvas.drawRect(left, 0, left + width, getHeight(), paint);
        paint.setColor(alpha > 0 ? Color.argb(alpha, red, green, blue)
                : ThemeManager.getInstance().theme.getColor("default_yellow"));
        canvas.drawRect(left, 0, left + width * progress, getHeight(), paint);
    }
}
