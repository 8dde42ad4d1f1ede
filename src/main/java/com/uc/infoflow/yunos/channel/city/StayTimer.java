/*
 * Holds when the video tab stay began; exitVideoTab reports and resets startTime, where 0 means
 * nothing is being timed.
 */
package com.uc.infoflow.yunos.channel.city;

public final class StayTimer {
    final VideoTabController owner;
    long startTime;
    
    public StayTimer(VideoTabController controller) {
        owner = controller;
    }
}
