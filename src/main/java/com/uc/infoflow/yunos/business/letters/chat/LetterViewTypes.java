/*
 * Hands out the sequential view-type ids 0 to 3 and reports how many were issued.
 */
package com.uc.infoflow.yunos.business.letters.chat;

public final class LetterViewTypes {
  /**
   * Must stay declared above the constants: static initializers run in textual order, so
   * getTypeCount returns 4; placed below, it would be reset to 0.
   */
  private static int typeCounter = 0;
  public static final int TYPE_NORMAL = nextTypeId();
  public static final int TYPE_SENDING = nextTypeId();
  public static final int TYPE_FAILED = nextTypeId();
  public static final int TYPE_UNSUPPORTED = nextTypeId();

  private static int nextTypeId() {
    return typeCounter++;
  }

  public static int getTypeCount() {
    return typeCounter;
  }
}
