/*
 * Backs a LoadMoreListView with video cards drawn from the shared article store and coordinates
 * which card is selected and playing. getView reads the store and the shared ItemState to set up
 * each recycled or new VideoCardWidget. handleAction takes card events 393, 399, 398 and 406,
 * updates ItemState, and passes anything it does not mark handled on to the parent listener.
 * Starting playback and scrolling are posted to the list view as PlayStartTask and
 * SmoothScrollTask. Both find a card again by using the article id saved for a position as a view
 * tag.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.text.StringUtils;
import com.uc.feed.article.ArticleList;
import com.uc.feed.article.StoreHolder;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.util.FeedHelper;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.business.media.CacheHolder;
import com.uc.infoflow.yunos.business.media.PageIndexCache;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.widget.factory.CardFactory;

public final class ChannelAdapter extends BaseAdapter implements ActionListener {
    private final boolean DEBUG = false;

    private ActionListener parentListener;

    LoadMoreListView listView;
    private FeedHelper helper;
    /**
     * Maps list position to article id. It is filled only by saveItemId and only for ArticleItem
     * entries. scrollToItem and PlayStartTask look these ids up as view tags to find the card's
     * VideoOverlay.
     */
    private SparseArray idMap = new SparseArray<>();

    /**
     * Shared by reference with posted tasks and read by every getView call, so changing it and
     * then calling notifyDataSetChanged re-applies selection to the visible cards.
     */
    public ItemState state = new ItemState();

    public ChannelAdapter(ActionListener parent, LoadMoreListView listView) {
        parentListener = parent;
        this.listView = listView;
        helper = new FeedHelper();
    }

    @Override
    public final int getCount() {
        // Count and items are read from StoreHolder.getStore() on every call, so the adapter keeps
        // no list of its own and needs notifyDataSetChanged after the store changes.
        return StoreHolder.getStore().getSize();
    }

    @Override
    public final Object getItem(int i) {
        return StoreHolder.getStore().getArticle(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Every row reports the same type, which is what lets getView cast any recycled
        // convertView straight to VideoCardWidget.
        return ChannelTypes.TYPE_VIDEO;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int styleType = getItemViewType(position);
        VideoCardWidget cardWidget = (VideoCardWidget) convertView;
        
        if (cardWidget == null) {
        	// A new card is built only when there is nothing to recycle; passing this adapter as
        	// the listener routes the card's events into handleAction.
        	cardWidget = (VideoCardWidget) CardFactory.createCard(ChannelTypes.VIDEO_CARD, AppContextHolder.mContext, this);
        }
        if (cardWidget == null) {
            return null;
        }

        cardWidget.setCardVisible(true);

        ArticleBase articleBase = (ArticleBase) getItem(position);
        
        String id = articleBase.getId();
        boolean isFavorite = false;
        
        ArticleList articleList = StoreHolder.getStore().list;
        // Ids missing from articleMap count as not favorited.
        if (articleList.articleMap.containsKey(id)) {
        	isFavorite = (Boolean) articleList.articleMap.get(id);
        }
        
        // Saving the id now lets later lookups by position find this card through its tag.
        saveItemId(position);

        String str = this.state.playingId;
        int selectedPostion = this.state.selectedPosition;

        cardWidget.isVisibleFlag = isFavorite;
        cardWidget.cardView.setFavorited(isFavorite);

        cardWidget.lastCardId = str;
        cardWidget.playingIndex = selectedPostion;
        

        cardWidget.bindData(position, articleBase);
        // Only the card at selectedPosition is told it is visible. Its second flag is true only
        // while lastPosition is still -1, which holds until the first 393 event sets it.
        if (this.state.selectedPosition == position) {
            cardWidget.onVisibilityChanged(true, this.state.lastPosition == -1);
        } else {
            cardWidget.onVisibilityChanged(false, false);
        }

        cardWidget.setData(articleBase);

        return cardWidget;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final boolean handleAction(int eventType, EventBundle args, EventBundle retArgs) {
    	// Case 393 leaves this false, so that event is also forwarded to the parent; the other
    	// handled cases set it true and stop there.
    	boolean handled = false;
    	switch(eventType) {
    	case 393: {
            // For 393, the target index becomes the selection and the current index becomes
            // lastPosition. playingId holds "invalid" until a 399 or a PlayStartTask stores a real
            // id.
            int traverseX = (Integer) EventBundle.get(args, EventKeys.KEY_TARGET_INDEX, Integer.class, 0);
            int copyPadY = (Integer) EventBundle.get(args, EventKeys.KEY_CURRENT_INDEX, Integer.class, 0);
            boolean doSmooth = (Boolean) EventBundle.get(args, EventKeys.KEY_SMOOTH_SCROLL, Boolean.class, false);
            
            state.selectedPosition = traverseX;
            state.lastPosition = copyPadY;
            state.played = true;
            state.playingId = "invalid";

            // Play state changes here only from IDLE: a smooth request sets PLAYING, otherwise
            // PAUSED.
            if (state.playState == PlayState.STATE_IDLE) {
            	state.playState = doSmooth ? PlayState.STATE_PLAYING : PlayState.STATE_PAUSED;
            }
            
            saveItemId(traverseX);
            VideoPlayerManager.getInstance().stopPlayback();
            
            // Stopping playback first and then refreshing makes getView move the visible flag to
            // the newly selected card.
            notifyDataSetChanged();
    	}
    		break;
    	case 399: {
            // With autoPlay off, 399 changes nothing but is still reported as handled.
            if (state.autoPlay) {
                int traverseX = (Integer) EventBundle.get(args, EventKeys.KEY_SELECTED_POSITION, Integer.class, 0);
                state.selectedPosition = traverseX;
                
                String id = ((ArticleItem) getItem(traverseX)).getId();
                saveItemId(traverseX);
                state.playingId = id;
            }
            handled = true;
    	}
    		break;
    	case 398: {
    		postStateChange(2);
    		handled = true;
    	}
    		break;
    	case 406: {
    		playNext();
    		handled = true;
    	}
    		break;
    	}
    	
    	// The parent is only consulted when no case above handled the event, because ||
    	// short-circuits.
    	return handled || parentListener.handleEvent(eventType, args, retArgs);
    }

    public final boolean hasNext() {
    	// True while the selection is before the last index. With 5 items, selection 3 gives 3 <
    	// 4, so true; selection 4 gives false.
    	return state.selectedPosition < getCount() -1; 
    }
    
    /**
     * Does nothing if the selected entry is not an ArticleItem. Otherwise it resets that item's
     * saved page index to 0, marks it STOPPED and sends 397 upward. At the end of the list it
     * sends 395; otherwise it scrolls on from the current card.
     */
    public final void playNext() {
        Object obj = getItem(state.selectedPosition);
        if (obj instanceof ArticleItem) {
            ArticleItem articleItem = (ArticleItem) obj;
            savePlayPosition(articleItem.getId(), 0);
            state.playState = PlayState.STATE_STOPPED;
            parentListener.handleEvent(397, null, null);
            if (!hasNext()) {
                parentListener.handleEvent(395, null, null);
            } else {
                scrollToItem(state.selectedPosition, true);
            }
        }
    }



    //滑动到导航条之下
    public final void scrollToItem(int position, boolean smoothScroll) {
        // With smoothScroll the tag is taken from selectedPosition and the scroll uses the row's
        // bottom, so the following card moves under the title bar. Without it, the given position
        // is used with the row's top, so that card itself moves there. Nothing happens if no
        // VideoOverlay carries the tag.
        View view = this.listView.findViewWithTag(getSavedItemId(smoothScroll ? this.state.selectedPosition : position));
        
        if (view instanceof VideoOverlay) {
            View itemView = (View) view.getParent();
            
            ThemePackage theme = ThemeManager.getInstance().currentTheme;
            int titleBarHeight = (int) ThemePackage.getDimension(R.dimen.titlebar_height);
            
            int offset = smoothScroll ? itemView.getBottom() : itemView.getTop();
            
            this.listView.post(new SmoothScrollTask(this, offset, titleBarHeight));
        }

    }

    public final void saveItemId(int position) {
        Object obj = getItem(position);
        if (obj instanceof ArticleItem) {
            ArticleItem articleItem = (ArticleItem) obj;
            // Positions holding anything other than an ArticleItem keep whatever id was stored
            // there earlier.
            idMap.put(position, articleItem.getId());
        }
    }

    public final String getSavedItemId(int position) {
        // Returns null for a position never saved.
        return (String) idMap.get(position);
    }

    public final void setAutoPlay(boolean autoPlay) {
        state.autoPlay = autoPlay;
    }

    public final void setMuted(boolean muted) {
        state.muted = muted;
    }

    public final void setPlayState(int playState) {
        state.playState = playState;
    }

    /**
     * The parameter hides the state field; its value goes through PlayStartTask unchanged as the
     * second argument to startVideoPage.
     */
    public final void postStateChange(int state) {
        this.listView.post(new PlayStartTask(this, state));
    }

    public static void savePlayPosition(String id, int position) {
        PageIndexCache cache = CacheHolder.pageIndexCache;
        // Ids that StringUtils.isEmpty reports as empty are not stored.
        if (!StringUtils.isEmpty(id)) {
            cache.pageIndexes.put(id, position);
        }
    }

}
