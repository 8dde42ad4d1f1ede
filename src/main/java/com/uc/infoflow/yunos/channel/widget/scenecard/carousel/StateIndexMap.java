/*
 * Maps each carousel state value, minus one, to the case number in CarouselView.setState's switch:
 * IDLE 1, NEXT 2, PREV 3, OVERSCROLL 4. INIT and SETTLING stay 0 and take the default branch.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard.carousel;

final class StateIndexMap {
   static final int[] stateIndex;

   static {
      // Sized from getStateValues, so each state from 1 to 6 has a slot.
      stateIndex = new int[CarouselState.getStateValues().length];

      try {
         stateIndex[CarouselState.STATE_IDLE - 1] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         stateIndex[CarouselState.STATE_NEXT - 1] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         stateIndex[CarouselState.STATE_PREV - 1] = 3;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         stateIndex[CarouselState.STATE_OVERSCROLL - 1] = 4;
      } catch (NoSuchFieldError e) {
         ;
      }

   }
}
