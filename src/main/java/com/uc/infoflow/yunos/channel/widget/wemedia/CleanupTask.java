/*
 * Tears the transition down after the fade. It calls finish on the transition, shows the target
 * page's icon and title again, and detaches the dim layer, header bar, overlay and blank view from
 * their parents. It also clears the target page's clip and the card's drawing caches, and nulls
 * references so the next run starts fresh. It reaches the transition through the end listener's
 * owner field.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.view.View;
import android.view.ViewGroup;
import com.uc.framework.BaseWindow;


final class CleanupTask implements Runnable {
	final TransitionEndListener owner;

	CleanupTask(TransitionEndListener transitionEndListener) {
		owner = transitionEndListener;
	}

    @Override
	public final void run() {
        owner.owner.finish();
        // Restores the icon and title that the start listener hid, now that the moving snapshots
        // are gone.
        owner.owner.targetPage.getIconView().setVisibility(true ? View.VISIBLE : View.INVISIBLE);
        owner.owner.targetPage.getTitleView().setVisibility(true ? View.VISIBLE : View.INVISIBLE);
        ((BaseWindow) owner.owner.rootView).realContent.removeView(owner.owner.dimView);
        if (owner.owner.headerBar != null && owner.owner.headerBar.getParent() != null) {
            ((ViewGroup) owner.owner.headerBar.getParent()).removeView(owner.owner.headerBar);
        }
        if (owner.owner.overlayContainer != null && owner.owner.overlayContainer.getParent() != null) {
            ((ViewGroup) owner.owner.overlayContainer.getParent()).removeView(owner.owner.overlayContainer);
        }
        // Clearing the clip lets the target page draw its whole area again after the frame
        // animator narrowed it.
        owner.owner.targetPage.setClipBounds(null);
        // The field is still set here, so this returns the existing container, and its snapshot
        // children and backdrop are dropped.
        owner.owner.getOverlayContainer().removeAllViews();

        // onEnter turned these caches on to take the snapshot bitmaps; this turns them off again.
        owner.owner.channelItem.getItemCover().setDrawingCacheEnabled(false);
        owner.owner.channelItem.getItemTitle().setDrawingCacheEnabled(false);
        owner.owner.channelItem.getItemDesc().setDrawingCacheEnabled(false);
        owner.owner.channelItem.getItemSummary().setDrawingCacheEnabled(false);
        owner.owner.channelItem.getFollowButton().setDrawingCacheEnabled(false);

        // findSourceCard only accepts a card whose clickedView is set, so this card is not picked
        // again until it is clicked once more.
        owner.owner.channelItem.clickedView = null;

        if (owner.owner.overlayContainer.getParent() != null) {
            ((ViewGroup) owner.owner.overlayContainer.getParent()).removeView(owner.owner.overlayContainer);
        }
        // With the fields nulled, getOverlayContainer and getBlankView build new views for the
        // next transition.
        owner.owner.overlayContainer = null;
        if (owner.owner.blankView.getParent() != null) {
            ((ViewGroup) owner.owner.blankView.getParent()).removeView(owner.owner.blankView);
        }
        owner.owner.blankView = null;
    }
}
