/*
 * Integer constants for CarouselView's touch and animation states, numbered 1 to 6. getStateValues
 * returns a copy so the shared array cannot be altered; StateIndexMap sizes its table from it.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard.carousel;

final class CarouselState {
   public static final int STATE_INIT = 1;
   public static final int STATE_IDLE = 2;
   public static final int STATE_NEXT = 3;
   public static final int STATE_PREV = 4;
   public static final int STATE_SETTLING = 5;
   public static final int STATE_OVERSCROLL = 6;
   private static final int[] STATE_VALUES = new int[]{1, 2, 3, 4, 5, 6};

   public static int[] getStateValues() {
      return (int[])STATE_VALUES.clone();
   }
}
