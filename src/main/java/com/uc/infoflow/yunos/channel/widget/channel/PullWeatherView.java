/*
 * Pull-to-refresh header for a ListView that shows an animated text header and an optional hint
 * view. The constructor takes the AnimatedTextView from a PullHeaderFactory, fills in its prompt
 * lines, registers the factory as headerFactory and adds its view at the factory's size. When the
 * hint view is set and visible, it is measured and laid out by hand at fixed padding.
 * FadeStartTask, FadeUpdateListener and FadeEndListener fade it out and then hide it.
 * refreshBackground reapplies whichever background was chosen last.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.pull.PullListHeader;
import com.uc.infoflow.yunos.channel.widget.textanim.AnimatedTextView;
import com.uc.infoflow.yunos.channel.widget.textanim.PullHeaderFactory;

/**
 * 拉取天气的视图
 */
public final class PullWeatherView extends PullListHeader {
    /**
     * The chosen background; refreshBackground replays it, so the theme color is read again on
     * each call.
     */
    private boolean lightBackground;
    ValueAnimator fadeAnimator;
    private String pullText;
    /**
     * paddingTop and paddingLeft place hintView in onLayout and default to 0.
     */
    private int paddingTop;
    private int paddingLeft;

    // 频道 id
    long channelId;

    // 提示视图
    TextView hintView;

    // 头部视图
    private AnimatedTextView headerView;

    public PullWeatherView(Context context, ListView listView) {
        super(context, listView);
        PullHeaderFactory viewFactory = new PullHeaderFactory(getContext());
        headerView = viewFactory.headerView;
        headerView.firstLine = ResourceUtil.getString(R.string.infoflow_continue_pull_to_goback_weather);
        headerView.secondLine = ResourceUtil.getString(R.string.infoflow_release_to_goback_weather);
        pullText = ResourceUtil.getString(R.string.infoflow_try_to_load_for_you);
        headerFactory = viewFactory;
        View view = viewFactory.getView();
        int size = viewFactory.getSize();
        // A width of -1 means match parent in ViewGroup.addView(view, width, height); the height
        // is the factory's size.
        addView(view, -1, size);
        // Starts transparent, because lightBackground is still false at this point.
        refreshBackground();
    }

    // 视频相关样式
    public final void applyVideoBackground() {
        lightBackground = true;
        headerView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("infoflow_item_video_bg_color"));
    }

    public final void clearBackground() {
        lightBackground = false;
        headerView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
            // The height is unconstrained, so the hint takes its natural height, which onLayout
            // then uses.
            hintView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == hintView) {
            canvas.save();
            // Only hintView is drawn with the canvas shifted by -scrollY; restore undoes the shift
            // before the other children are drawn.
            canvas.translate(0, -getScrollY());
            boolean ret = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return ret;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
            int left = paddingLeft;
            // The right edge mirrors the left padding; for example, a width of 1080 and a padding
            // of 30 give the span 30 to 1050.
            int right = getWidth() - paddingLeft;
            int top = paddingTop;
            int bottom = top + hintView.getMeasuredHeight();
            hintView.layout(left, top, right, bottom);
        }
    }

    public final void refreshBackground() {
        if (lightBackground) {
            applyVideoBackground();
        } else {
            clearBackground();
        }
    }

    @Override
    protected final void onStartLoading() {
        // When loading starts, the primary line switches to pullText, which was read in the
        // constructor.
        headerView.primaryText = pullText;
    }

    public static void doNothing() {}

    public final void setHintText(String hintText) {
        headerView.thirdLine = hintText;
    }

    // 资源回收
    public final void onDestroy() {
        // Recycles the cached bitmap and stops the header animation. headerView is not cleared,
        // and isRecycled makes a second call skip the bitmap.
        if (headerView != null) {
            if (headerView.cacheBitmap != null && !headerView.cacheBitmap.isRecycled()) {
                headerView.cacheBitmap.recycle();
            }
            headerView.stop();
        }
    }

    /**
     * Each view owns one FadeStartTask bound to it. It is created during field initialisation,
     * before the constructor body runs.
     */
    private Runnable fadeStarter = new FadeStartTask(this);
}
