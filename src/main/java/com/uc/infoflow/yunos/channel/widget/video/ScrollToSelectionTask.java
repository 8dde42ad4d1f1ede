/*
 * Delayed task that brings the adapter's selected item back into view when needed, then raises
 * event 393 on the window.
 */
package com.uc.infoflow.yunos.channel.widget.video;

final class ScrollToSelectionTask implements Runnable {

    final ImmersionView owner;
    
    ScrollToSelectionTask(ImmersionView immersionView) {
        owner = immersionView;
    }
    
    @Override
    public final void run() {
        int headerViews = owner.contentLayout.listView.getHeaderViewsCount();
        int position = owner.adapter.state.selectedPosition;
        int lastVisible = owner.contentLayout.listView.getLastVisiblePosition();
        // Triggers when the selection is above the first visible row or at or below the last one.
        // With 1 header and rows 2 to 5 visible, position 4 counts as outside.
        if(position < owner.contentLayout.listView.getFirstVisiblePosition() - headerViews
        		|| position >= lastVisible - headerViews) {
        	owner.contentLayout.listView.requestFocusFromTouch();
        	owner.contentLayout.listView.setSelection(headerViews + position);
        }

        owner.handleEvent(393, null, null);
    }
    
}
