/*
 * Rebinds the carousel's visible cards at its current position whenever the adapter signals a data
 * change through this observer, which setAdapter stores in the adapter.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard.carousel;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
   final CarouselView carousel;

   private AdapterDataObserver(CarouselView carousel) {
      this.carousel = carousel;
   }

   AdapterDataObserver(CarouselView carousel, byte ignored) {
      this(carousel);
   }

   @Override
   public final void onChanged() {
      this.carousel.bindViews(this.carousel.mCurrentPosition);
   }
}
