/*
 * Abstract source of cards for CarouselView. createView builds a view, bindView fills it for a
 * position and getCount bounds paging; the carousel installs its observer in observer.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard.carousel;

import android.database.DataSetObserver;
import android.view.View;

public abstract class CardAdapter {
   public DataSetObserver observer;

   public abstract View createView(int position);

   public abstract void bindView(int position, View view);

   public abstract int getCount();
}
