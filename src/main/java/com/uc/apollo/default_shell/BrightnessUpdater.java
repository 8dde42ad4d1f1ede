/*
 * Runnable that reads the screen brightness percentage and sets the target's level: above 70 is
 * HIGH, above 30 MEDIUM, above 0 LOW, and 0 or less OFF, so 50 gives MEDIUM.
 */
package com.uc.apollo.default_shell;

final class BrightnessUpdater implements Runnable {
  final BrightnessView target;
  
  BrightnessUpdater(BrightnessView brightnessView) {
    target = brightnessView;
  }
  
  @Override
  public final void run() {
    final float value = BrightnessView.getBrightnessPercent(target.getContext()) ;
    final int level = value > 70 ? BrightnessView.Level.HIGH : 
                      value > 30 ? BrightnessView.Level.MEDIUM :
                      value > 0 ? BrightnessView.Level.LOW : BrightnessView.Level.OFF;
    target.setLevel(level);
  }
}
