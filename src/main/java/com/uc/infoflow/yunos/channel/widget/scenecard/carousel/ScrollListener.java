/*
 * Callbacks from CarouselView: a fractional scroll position, a committed page change given as new
 * then old, and the page a release heads to.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard.carousel;

public interface ScrollListener {
   void onScrolled(float position);

   void onPageChanged(int newPosition, int oldPosition);

   void onPageSelected(int position);
}
