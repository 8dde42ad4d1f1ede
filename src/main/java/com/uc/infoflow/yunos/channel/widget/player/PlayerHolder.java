/*
 * The JVM builds sharedPlayer once, when this holder class is first used.
 */
package com.uc.infoflow.yunos.channel.widget.player;

final class PlayerHolder
{
  static final AudioPlayer sharedPlayer = new AudioPlayer();
}
