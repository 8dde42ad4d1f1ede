/*
 * Undoes the pressed look of the settings view's login button when a touch is lifted outside the
 * button's bounds.
 */
package com.uc.infoflow.yunos.business.login2;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener
  implements View.OnTouchListener
{
  final PersonalSettingsView owner;

  OutsideTouchListener(PersonalSettingsView owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Touch released outside the login button's bounds.
    if ((event.getAction() == MotionEvent.ACTION_UP) && ((event.getX() > this.owner.loginButton.getWidth()) || (event.getY() > this.owner.loginButton.getHeight()) || (event.getX() < 0.0F) || (event.getY() < 0.0F)))
      TouchEffects.release(this.owner.loginButton);
    // Returning false leaves the event unconsumed, so the button's click listener still receives
    // it.
    return false;
  }
}
