/*
 * Runs when the startup delay ends and applies the persisted ongoing-notification switch, treating
 * a never-saved value as off.
 */
package com.uc.base.push.handler;

import com.uc.base.push.PushParams;

final class OngoingSwitchRunnable implements Runnable {
   final OngoingNotifiHandler owner;

   OngoingSwitchRunnable(OngoingNotifiHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      OngoingNotifiHandler.applyOngoingSwitch(PushParams.getBoolean("8465F3D44C9714D91F849A871461B2CA", false));
   }
}
