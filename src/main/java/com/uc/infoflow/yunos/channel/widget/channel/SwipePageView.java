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
    protected final void onDraw(Canvas paramCanvas){
      if (targetView != null) {
        paramCanvas.save();
        paramCanvas.translate(-targetView.getScrollX(), -targetView.getScrollY());
        targetView.draw(paramCanvas);
        paramCanvas.restore();
      }
    }
    
    @Override
    public final void setScrollX(int paramInt)
    {
    	super.setScrollX(paramInt);
    }
    
    final SwipeContainer parent;
}
