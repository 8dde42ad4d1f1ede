/*
 * Proxy view that paints another view's content on its own canvas without holding that view as a
 * child; SwipeContainer scrolls and scales these wrappers rather than the content.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

// 代理View，按目标View的滚动位置绘制其内容
final class SwipePageView extends View{
    private View targetView;
    public SwipePageView(SwipeContainer swipeContainer, Context context, View contentView){
      super(context);
      parent=swipeContainer;
      targetView=contentView;
    }
    
    // 绘制目标View的内容
    @Override
    protected final void onDraw(Canvas canvas){
      // The content is shifted by minus its own scroll offset so its visible part starts at this
      // view's origin; a null target draws nothing.
      if (targetView != null) {
        canvas.save();
        canvas.translate(-targetView.getScrollX(), -targetView.getScrollY());
        targetView.draw(canvas);
        canvas.restore();
      }
    }
    
    @Override
    public final void setScrollX(int value)
    {
    	super.setScrollX(value);
    }
    
    final SwipeContainer parent;
}
