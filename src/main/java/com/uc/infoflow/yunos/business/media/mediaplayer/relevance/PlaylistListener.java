/*
 * PlaylistManager.notifyListeners calls this with whether the playlist holds more than one item.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.relevance;

public interface PlaylistListener
{
    void onListSizeChanged(boolean hasMultiple);
}
