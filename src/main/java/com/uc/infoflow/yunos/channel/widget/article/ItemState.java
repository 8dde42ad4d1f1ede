/*
 * Mutable playback state that one ChannelAdapter shares with its cards and posted tasks;
 * lastPosition stays -1 until a 393 event sets it.
 */
package com.uc.infoflow.yunos.channel.widget.article;

public final class ItemState {
    public int selectedPosition = 0;
    int lastPosition = -1;
    boolean autoPlay = false;
    public String playingId = "";
    public boolean played = false;
    public int playState = PlayState.STATE_COMPLETED;
    public boolean muted = false;
    
    public ItemState() {
    	
    }
}
