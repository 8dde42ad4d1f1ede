/*
 * Three video quality levels: normal, high and super high.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.data;

public enum Quality {
  normal, high, superHigh
}
