/*
 * Shows a swipe between three pages, a centre page and the pages to its left and right, each
 * wrapped in a SwipePageView so only the wrapper is scrolled and scaled. setViews must run first;
 * setSwipeProgress then takes a value in -1..1 whose sign picks the incoming page (positive the
 * right page, negative the left) and moves and shrinks the centre page the other way. A vertical
 * strip, leftClipRect, marks the border between the two pages: drawChild clips each page to its
 * side of the strip and onDraw paints the strip. detach drops the pages and clears the flags.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

public final class SwipeContainer extends FrameLayout{
    private View centerView;
    private View leftView;
    private View rightView;
    	
    // 滑动距离
    private float swipeProgress;
    private final float lowFactor = 0.2F;
    private final float highFactor = 0.1F;
    
    // 两页之间分隔条的宽度
    private final float edgePadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding);
    
    // 动画插值器，用于指定动画变化的速率
    private final Interpolator mInterpolator = new LinearInterpolator();
    
    // 两页的分隔界限，用于绘色，也用于2个View的分界线
    private Rect leftClipRect = new Rect();
    private Rect drawClipRect = new Rect();
    
    private int backgroundColor;
    
    public boolean hasViews = false;
    public boolean isReady = false;
    
    // 滑动切换动画的持续时间
	public static int DURATION = 400;
	
    public SwipeContainer(Context context) {
        super(context);
    }
    
    /**
     * 设置滑动的左，中，右的View
     * @param left  左边的View，值可以为空
     * @param center  中间的View，值可以为空
     * @param right   右边的View，值可以为空
     */
    public void setViews(View left, View center, View right){
        // Old children are removed first, so a repeat call replaces the pages; the centre wrapper
        // is added last, making it the topmost child, and even a null argument gets a wrapper that
        // draws nothing.
        removeAllViews();
        this.centerView = new SwipePageView(this, getContext(), center);
        this.leftView = new SwipePageView(this, getContext(), left);
        this.rightView = new SwipePageView(this, getContext(), right);
        addView(leftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rightView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(centerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hasViews = true;
        isReady = true;
        if (leftView != null){
          leftView.setScrollX(0);
        }
        if (rightView != null){
          rightView.setScrollX(0);
        }
    }

    /**
     * 设置滑动距离并执行滚动
     * @param progress
     */
    public void setSwipeProgress(float progress){
        float f;
        // A progress of exactly 0 is ignored: swipeProgress keeps its last value and no page
        // moves.
        if (progress != 0.0F)
        {
          // 限制在 -1 到 1 之间
          f = Math.max(-1.0F, Math.min(1.0F, progress));
          swipeProgress = f;
          if (getVisibility() != VISIBLE)
            setVisibility(VISIBLE);
          // 开始切换左右页面
          if ((centerView != null) && (f != 0.0F) && (hasViews))
          {
        	// 控件宽度
            int width = getWidth();
            // 页面动画的模拟距离，乘的系数控制移动的快慢
            int distance = width - (int)(0.2F * width);
            // 动画百分比插值
            float eased = mInterpolator.getInterpolation(Math.abs(f));
            // Example with width 1000 and edgePadding 20: distance = 1000 - 200 = 800; f = 0.5
            // gives eased 0.5 (linear), so the right page gets scrollX 400 and scale 0.95, and the
            // strip 500..520 shifted by -10 becomes 490..510.
            if (f > 0.0F)
            {
              if (rightView == null)
                return;
              if (rightView.getVisibility() != VISIBLE)
              {
                rightView.setVisibility(VISIBLE);
                leftView.setVisibility(GONE);
              }
              
              rightView.setScrollX((int)(distance * (1.0F - eased)));
              rightView.setScaleX(1.0F - (1.0F - eased) * 0.1F);
              rightView.setScaleY(1.0F - (1.0F - eased) * 0.1F);
              // 设置2个View的分隔界限
              leftClipRect.left = (int)(getWidth() * (1.0F - f));
              leftClipRect.right = (int)(getWidth() * (1.0F - f) + edgePadding);
              // 修正
              leftClipRect.offset(-(int)(edgePadding * f), 0);
              
            }
            else
            { 
              if (leftView == null)
                return;
              if (leftView.getVisibility() != VISIBLE)
              {
                leftView.setVisibility(VISIBLE);
                rightView.setVisibility(GONE);
              }
              
              leftView.setScrollX((int)(-distance * (1.0F - eased)));
              leftView.setScaleX(1.0F - (1.0F - eased) * 0.1F);
              leftView.setScaleY(1.0F - (1.0F - eased) * 0.1F);
              // 设置2个View的分隔界限
              leftClipRect.left = (int)(getWidth() * -f - edgePadding);
              // With f = -0.5 the strip is 480..500 shifted by +10, the same 490..510; at f = -1
              // it lies at 1000..1020, just off the right edge.
              leftClipRect.right = (int)(getWidth() * -f );
              //修正
              leftClipRect.offset(-(int)(edgePadding * f), 0);
            }
            // f / Math.abs(f) is the sign of f, so the centre page moves left by distance * eased
            // for f > 0 and right for f < 0; at |f| = 1 it has moved 800 px and shrunk to 0.9.
            centerView.setScrollX((int)(-distance * f / Math.abs(f) * eased));
            centerView.setScaleX(1.0F - Math.abs(eased) * 0.1F);
            centerView.setScaleY(1.0F - Math.abs(eased) * 0.1F);
          }
        }
    }
    
    @Override
    protected final void onDraw(Canvas canvas){
        // The rects are set up on the first draw: both take the full drawing area, with the strip
        // just past the right edge; a swipe before that draw has its left and right overwritten
        // here.
        if (drawClipRect.height() == 0 || leftClipRect.height() == 0){
            getDrawingRect(drawClipRect);
            getDrawingRect(leftClipRect);
            leftClipRect.left = getWidth();
            leftClipRect.right = (int)(getWidth() + edgePadding);
        }
        super.onDraw(canvas);
        canvas.save();
        // onDraw runs before the children are drawn; the strip stays visible because drawChild
        // clips every page away from it, and until setBackgroundColor is called the colour is 0,
        // which paints nothing.
        canvas.clipRect(leftClipRect);
        canvas.drawColor(backgroundColor);
        canvas.restore();
    }    
    
    @Override
    protected final boolean drawChild(Canvas canvas, View child, long drawingTime)
    {
        // false means the child was not drawn: a side page whose side does not match the sign of
        // swipeProgress is skipped, as is every child while centerView is null.
        boolean drawn = false;
        if (centerView != null){
          drawClipRect.right = getWidth();
          drawClipRect.left = 0;
          if (child == centerView){
            // With progress below 0 the left page comes in, so the centre page is clipped to the
            // right of the strip; otherwise, even at 0, it is clipped to its left.
            if (swipeProgress < 0F)
              drawClipRect.left = leftClipRect.right;
	        else
	          drawClipRect.right = leftClipRect.left;
            canvas.save();
            canvas.clipRect(drawClipRect);
            // The wrapper's scrollX is applied as a canvas translation, so a positive value moves
            // the drawn page right; scaling is done around the page's centre.
            canvas.translate(centerView.getScrollX(), 0);
            canvas.scale(centerView.getScaleX(), centerView.getScaleY(), centerView.getWidth() / 2, centerView.getHeight() / 2);
            child.draw(canvas);
            drawn = true;
            canvas.restore();
          }else if ((child == leftView) && (swipeProgress < 0F)){
            drawClipRect.right = leftClipRect.left;
            canvas.save();
            canvas.clipRect(drawClipRect);
            canvas.translate(leftView.getScrollX(), 0);
            canvas.scale(leftView.getScaleX(), leftView.getScaleY(), leftView.getWidth() / 2, leftView.getHeight() / 2);
            child.draw(canvas);
            drawn = true;
            canvas.restore();
          }else if ((child == rightView) && (swipeProgress > 0F)){
            canvas.save();
            drawClipRect.left = leftClipRect.right;
            canvas.clipRect(drawClipRect);
            canvas.translate(rightView.getScrollX(), 0);
            canvas.scale(rightView.getScaleX(), rightView.getScaleY(), rightView.getWidth() / 2, rightView.getHeight() / 2);
            child.draw(canvas);
            drawn = true;
            canvas.restore();
          }
        }
        return drawn;
    }
    
    @Override
    public final void setBackgroundColor(int color)
    {
          super.setBackgroundColor(color);
    	  backgroundColor = color;
    }
    
    public final void detach()
    {
        // After detach, a nonzero setSwipeProgress makes the container visible again but moves
        // nothing, since centerView is null, until setViews runs again.
        setVisibility(GONE);
        isReady = false;
        hasViews = false;
        centerView = null;
        leftView = null;
        rightView = null;
        removeAllViews();
    }
    
    /** The page-switch shadows are off on that device model. */
    public static boolean isDisabled()
    {
      return isCoolpadDevice();
    }

    public static boolean isCoolpadDevice()
    {
      return "Coolpad 9190L".equalsIgnoreCase(Build.MODEL);
    }
}
