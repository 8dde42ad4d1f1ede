/*
 * Base view for one item in a left-right sliding layout. Touch start coordinates and slide
 * distance arrive through setters, and onPositionChanged keeps the last reported position.
 * removeCover detaches the cover view from its parent, and reset calls it. Subclasses report
 * whether they are playing.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 左右滑动界面的Item
 */
public abstract class SlideItemView extends RelativeLayout implements PositionListener {

    public int slideIndex;
    /*
     * 覆盖在Item上的coverView
     * 移除后不再显示
     */
    View coverView;
    /**
     * removeCover only acts while this is true, so it must be set when a cover is shown. Otherwise
     * an attached cover is never removed.
     */
    boolean coverShown;
    
    /*
     * 切换移动
     * 按下的位置X坐标
     * 按下的位置Y坐标
     */
    float touchStartX, touchStartY;
    // 滑动的距离
    float slideDistance;

    private float lastPosition;

	public SlideItemView(Context context) {
		super(context);
	}

    /**
     * 移除coverView
     */
    public final void removeCover() {
        if (coverShown) {
            // Clears the flag even when the cover is null or already detached, so later calls do
            // nothing.
            if (coverView != null && coverView.getParent() != null) {
                ((ViewGroup)coverView.getParent()).removeView(coverView);
            }
            coverShown = false;
        }
    }

    /**
     * 触摸处理
     * 按下的位置X坐标
     */
    public void setTouchStartX(float motionStartX) {
        this.touchStartX = motionStartX;
    }

    /**
     * 触摸处理
     * 按下的位置Y坐标
     */
    public void setTouchStartY(float motionStartY) {
        this.touchStartY = motionStartY;
    }

    /**
     * 触摸处理
     * 滑动的距离
     */
    public void setSlideDistance(float slideDistance) {
        this.slideDistance = slideDistance;
    }

    /**
     * 位置更改的回调
     */
    @Override
    public void onPositionChanged(float position, float offset, int bitmapWidth) {
        this.lastPosition = position;
    }

    /**
     * 清除cover项
     */
    public void reset() {
        removeCover();
    }

    /**
     * 是否播放
     */
    public abstract boolean isPlaying();
}
