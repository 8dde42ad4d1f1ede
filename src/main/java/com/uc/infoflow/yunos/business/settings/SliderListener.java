/*
 * Receives FontSizeSlider's live progress (0 to 100) and its snapped release step (0 to 3).
 */
package com.uc.infoflow.yunos.business.settings;

public abstract interface SliderListener
{
  public abstract void onStepSelected(int step);

  public abstract void onProgressChanged(float progress);
}
