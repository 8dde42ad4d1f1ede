/*
 * Process-wide playlist state for the relevance list: the items, the index now playing, and a
 * small auto-play state machine. RelevanceAdapter reads items and currentIndex to draw rows.
 * handleAction moves state from idle, through showing or playing, to done as actions arrive,
 * calling back into the player as it goes. reset returns to an empty list at idle. notifyListeners
 * tells every registered listener whether more than one item exists.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.relevance;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackStats;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistManager
{
    private static PlaylistManager instance;
    
    public List<PlaybackStats> items;
    public List<PlaylistListener> listeners;
    /**
     * -1 means no item is playing; reset sets it and the constructor starts from it.
     */
    public int currentIndex;
    public int state;
    /** Set once full screen moved on from its first video to a next one (currentIndex). */
    public boolean hasNextVideo;

    private PlaylistManager() 
    {
        this.items = new ArrayList<PlaybackStats>();
        this.listeners = new ArrayList<PlaylistListener>();
        this.reset();
    }
    
    public static PlaylistManager getInstance()
    {
        if (PlaylistManager.instance == null)
        {
            PlaylistManager.instance = new PlaylistManager();
        }
        return PlaylistManager.instance;
    }
    
    public final void reset()
    {
        this.currentIndex = -1;
        this.state = AutoPlayState.STATE_IDLE;
        this.hasNextVideo = false;
        this.items.clear();
    }
    
    public final int getCount()
    {
        return this.items.size();
    }
    
    public final PlaybackStats getItem(int index)
    {
        // Returns null for any index outside 0..size-1, which includes the -1 left by reset.
        return (index < this.items.size() && index >= 0) 
                ? this.items.get(index)
                : null;
    }
    
    public final void addListener(PlaylistListener listener)
    {
        // Duplicate registrations are ignored, so each listener gets one call per notify.
        if (!this.listeners.contains(listener))
        {
            this.listeners.add(listener);
        }
    }
    
    public final void notifyListeners()
    {
        final boolean hasMultiple = this.items.size() > 1;
        for (int i = 0; i < this.listeners.size(); i++)
        {
            this.listeners.get(i).onListSizeChanged(hasMultiple);
        }
    }
    
    // Advances the auto-play state machine for the given action.
    public final void handleAction(int action, AutoPlayCallback callback)
    {
        switch (this.state)
        {
        case AutoPlayState.STATE_IDLE:
            // A next item exists only when currentIndex+1 is in range. With 3 items and
            // currentIndex 1, index 2 is next; at currentIndex 2, idle ignores every action.
            final boolean canPlayNext = this.items.size() > 1 
                    && this.currentIndex + 1 < this.items.size();
            if (canPlayNext)
            {
                if (AutoPlayAction.ACTION_CONFIRM == action)
                {
                    // Confirm after playback has finished goes straight to PLAYING; otherwise the
                    // countdown is stopped first and the state becomes SHOWING. The tip toast
                    // appears in both cases.
                    if (callback.isFinished())
                    {
                        this.state = AutoPlayState.STATE_PLAYING;
                    }
                    else
                    {
                        callback.stopCountdown();
                        this.state = AutoPlayState.STATE_SHOWING;
                    }
                    
                    final String message = ThemeManager.getInstance().currentTheme.getString(R.string.media_controller_auto_play_releted_tips);
                    ToastManager.getInstance().showToast(message, 0);
                }
                else if (AutoPlayAction.ACTION_DISMISS == action)
                {
                    // Dismiss from idle skips the middle states and lands on DONE after requesting
                    // the next video.
                    callback.playNext();
                    this.state = AutoPlayState.STATE_DONE;
                }
                break;
            }
            break;
        // DONE has no case, so once it is reached every action is ignored until reset.
        case AutoPlayState.STATE_SHOWING:
            if (AutoPlayAction.ACTION_STOP == action)
            {
                callback.replay();
                this.state = AutoPlayState.STATE_PLAYING;
            }
            break;
        case AutoPlayState.STATE_PLAYING:
            if (AutoPlayAction.ACTION_DISMISS == action)
            {
                callback.playNext();
                this.state = AutoPlayState.STATE_DONE;
            }
            break;
        }
    }
}
