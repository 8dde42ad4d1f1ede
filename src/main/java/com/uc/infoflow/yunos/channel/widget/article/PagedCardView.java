/*
 * Abstract card view that, on scroll event 18, decides whether the list should page to another
 * card and reports the target as event 393 to its eventHandler. Only the card whose selectedIndex
 * equals the tracked index reacts. It keeps preIndex and preScrollY between events to compare
 * against its current top. Subclasses supply the item height and current item; removeCurrentItem
 * drops that item from the list held by ControllerHolder.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.content.Context;
import android.view.View;

import com.uc.base.util.collection.ObjectList;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.video.AutoPlayVisibilityView;
import com.uc.infoflow.yunos.channel.widget.video.ControllerHolder;
import com.uc.infoflow.yunos.channel.widget.video.SlideItemView;
import com.uc.infoflow.yunos.channel.widget.video.VideoImmerseHandler;

public abstract class PagedCardView extends AutoPlayVisibilityView {
	
    /**
     * The card's top as of the last scroll it reacted to; reset to 0 whenever the tracked index
     * changes.
     */
    private int preScrollY;
    /**
     * Tracked index: 0 while the list is at its top and this card is index 0, otherwise one above
     * the first visible position, clamped at 0.
     */
    private int preIndex;
    public int selectedIndex;

    public PagedCardView(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(int eventType, EventBundle args, EventBundle retArgs) {
    	boolean scrollEvent = false;
    	
    	switch(eventType) {
		case 18:{
			
			int traverseX = (Integer) EventBundle.get(args, EventKeys.KEY_SELECTED_POSITION, Integer.class, 0);
			int copyPadY = (Integer) EventBundle.get(args, EventKeys.KEY_FIRST_VISIBLE_POSITION, Integer.class, 0);
			int seekIndex = this.selectedIndex;
			boolean isPreItem;
			
			// Example: first visible 3 gives preIndex 2, so only the card with selectedIndex 2
			// goes on to react.
			if (copyPadY == 0 && seekIndex == copyPadY) {
                boolean changed = (preIndex != copyPadY);
                preIndex = copyPadY;
                if (changed) {
                    preScrollY = 0;
                }
                isPreItem = true;
            } else {
                int posY = copyPadY - 1 >= 0 ? copyPadY - 1 : 0;
                boolean changed = (posY != preIndex);
                preIndex = posY;
                if (changed) {
                    preScrollY = 0;
                }
                isPreItem = (seekIndex == preIndex);
            }
			
			// only the card at the tracked index reacts to the scroll
			if (isPreItem) {
				// A detached card consumes the event without seeking.
				if ((View) getParent() == null) {
					scrollEvent = true;
					break;
				}
				int getPosY = 0+this.getTop();
	            // If the top has not moved, a seek happens only when the selection and first
	            // visible position are more than one apart. For example, selection 5 and first
	            // visible 2 seek smoothly to selectedIndex + 1.
	            if (preScrollY == getPosY) {
	                if (Math.abs(traverseX - copyPadY) > 1) {
	                    notifySeek(traverseX, seekIndex + 1, true);
	                }
	                scrollEvent = true;
	                break;
	            }
	            // The top moved up. If at least a third of the height has passed above the edge,
	            // it seeks to the next card: with height 300, top -120 gives 120 ≥ 100. Otherwise,
	            // when preIndex is past the selection, it targets preIndex if at least two thirds
	            // still show, else preIndex + 1.
	            if (preScrollY > getTop()) {
	                if ((getTop() + 0) < 0 && Math.abs(getTop()+0) >= getItemHeight()* 1/3) {
	                    notifySeek(traverseX, seekIndex + 1, true);
	                } else if (preIndex > traverseX) {
	                    boolean isAddOne = (getTop() + 0+getItemHeight()) >= getItemHeight()* 2/3;
	                    notifySeek(traverseX, isAddOne ? preIndex : preIndex + 1, true);
	                }
	            } else {
	                // The top moved down. When at least four fifths of the card shows (height 300
	                // means top ≥ -60), the selection steps back by one without smoothing. That
	                // needs it above seekIndex and above 0; otherwise a selection beyond preIndex
	                // + 1 is pulled back to preIndex + 1.
	                if ((getTop() + 0+getItemHeight()) >= getItemHeight()* 4/5) {
	                    if (traverseX > seekIndex && traverseX > 0) {
	                        notifySeek(traverseX, traverseX - 1, false);
	                    }
	                } else if (traverseX > preIndex + 1) {
	                    notifySeek(traverseX, preIndex + 1, false);
	                }
	            }
				
	            preScrollY = getTop();
			}
			
			scrollEvent = true;
			break;
		}
		case 19:{
			scrollEvent = true;
			break;
		}
			
		}
		// A non-short-circuit | is used, so super.onEvent always runs, even for events handled
		// above.
		return scrollEvent | super.onEvent(eventType, args, retArgs) ;
    }

    /**
     * Sends the target page, current position, the inherited videoId and lastPosition, and the
     * smooth flag as 393; nothing is sent without an eventHandler.
     */
    private void notifySeek(int lastIndex, int pageIndex, boolean doSmooth) {
        if (eventHandler != null) {
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.KEY_TARGET_POSITION, pageIndex);
            bundle.put(EventKeys.KEY_CURRENT_POSITION, lastIndex);
            bundle.put(EventKeys.KEY_VIDEO_ID, videoId);
            bundle.put(EventKeys.KEY_LAST_POSITION, lastPosition);
            bundle.put(EventKeys.KEY_SMOOTH_SCROLL, doSmooth);
            eventHandler.handleEvent(393, bundle, null);
            bundle.recycle();
        }
    }


    public abstract int getItemHeight();
    public abstract SlideItemView getCurrentItem();
    /**
     * Does nothing when there is no current item or the shared list does not contain it.
     */
    public final void removeCurrentItem() {
    	VideoImmerseHandler manager = ControllerHolder.getInstance();
    	SlideItemView currentView = getCurrentItem();
    	if(currentView != null) {
    		ObjectList items = manager.items;
    		int index = items.indexOf(currentView);
    		if (index >= 0) {
    			items.mList.remove(index);
    		}
    	}
    }
}
