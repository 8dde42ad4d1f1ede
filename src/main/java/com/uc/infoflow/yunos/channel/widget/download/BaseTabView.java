package com.uc.infoflow.yunos.channel.widget.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

/**
 * One tab of a tab strip, for the channel of channelId. Selecting it moves its progress to 1 and
 * leaving it to 0; while the strip slides between two tabs each gets its share
 * (setSelectedFraction), which the kinds of tab draw their own way (setProgress). A tab may show a
 * red mark (a channel with news) and be highlighted while the strip scrolls to it.
 */
public abstract class BaseTabView extends LinearLayout {
    public float progress;
    public long channelId;
    private boolean selectedState;
    private boolean markVisible;
    private Paint markPaint;

    public BaseTabView(Context context) {
        super(context);
        initViews();
    }

    /** Builds the tab's children; runs from the constructor, before the subclass's own fields. */
    protected void initViews() {
    }

    protected void initDefaults() {
        setGravity(Gravity.CENTER);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** setProgress under the name the sliding strip uses. */
    public final void setSelectedFraction(float fraction) {
        setProgress(fraction);
    }

    public final void select() {
        selectedState = true;
        setSelected(true);
        setProgress(1.0f);
    }

    public final void deselect() {
        selectedState = false;
        setSelected(false);
        setProgress(0.0f);
    }

    /** deselect under the name the sub-channel bar uses. */
    public final void unselect() {
        deselect();
    }

    public final boolean isSelectedState() {
        return selectedState;
    }

    public final void setHighlighted(boolean highlighted) {
        setPressed(highlighted);
    }

    public final void setTabId(long id) {
        channelId = id;
    }

    public final void setMarkVisible(boolean visible) {
        markVisible = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (markVisible) {
            if (markPaint == null) {
                markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            markPaint.setColor(ThemeManager.getInstance().theme.getColor("default_red"));
            float radius = ResourceUtil.dpToPx(3.0f);
            canvas.drawCircle(getWidth() - getPaddingRight() / 2.0f - radius, getPaddingTop() + radius * 3, radius, markPaint);
        }
    }
}
