/*
 * Calls PlaylistManager.handleAction makes on the player while it steps its auto-play states.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.relevance;

public interface AutoPlayCallback
{
    void stopCountdown();
    
    void playNext();
    
    boolean isFinished();
    
    void replay();
}
