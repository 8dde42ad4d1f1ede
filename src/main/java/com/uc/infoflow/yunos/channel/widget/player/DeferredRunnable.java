/*
 * Wraps ShineController.startShineAnimation for its owner in a Runnable, so the start can be
 * handed to anything that runs one later.
 */
package com.uc.infoflow.yunos.channel.widget.player;

final class DeferredRunnable
  implements Runnable
{
  final ShineController owner;

  DeferredRunnable(ShineController controller)
  {
    this.owner = controller;
  }

  @Override
  public final void run()
  {
    ShineController.startShineAnimation(this.owner);
  }
}
