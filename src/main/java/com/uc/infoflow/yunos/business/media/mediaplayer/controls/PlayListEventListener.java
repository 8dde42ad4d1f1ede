/*
 * Reacts to PanelState changes for item 33 of PlayListPanel: None hides the panel's container, and
 * PlayList shows it with the related-video list attached. The RelevanceView is created on first
 * use and kept on the panel for later showings. Each showing refreshes the list's adapter and
 * scrolls to the playlist's current index.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.PlaylistManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.RelevanceView;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventCallback;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.PanelState;

final class PlayListEventListener implements EventCallback {
    final PlayListPanel owner;

    PlayListEventListener(PlayListPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onEventReceived(int id, Object state) {
        PanelState st = (PanelState) state;
        switch (id) {
            case 33:
    
                switch (st) {
                    // Any other PanelState value is ignored here.
                    case None:
                        owner.container.setVisibility(View.GONE);
                        break;
                    case PlayList:
                        onShowPlayListButtonClick();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void onShowPlayListButtonClick() {
    
        owner.container.setVisibility(View.VISIBLE);
        // Clearing first keeps the reused playListView from being added a second time, which
        // Android rejects for a view that already has a parent.
        owner.container.removeAllViews();
        
        if(owner.playListView == null){
            // Created once, with the panel as its owner, and reused afterwards.
            owner.playListView = new RelevanceView(owner.mContext, owner);
        }
        int topHeight = (int) ResourceUtil.getDimension(R.dimen.player_topbar_height);
        int width = (int) ResourceUtil.getDimension(R.dimen.video_player_download_popup_window_width);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        // The list is right-aligned, full height, and starts below the top bar.
        fl.topMargin = topHeight;
        owner.container.addView(owner.playListView, fl);

        // 刷新列表并定位到当前选中项
        RelevanceView playListView = owner.playListView;
        playListView.adapter.notifyDataSetChanged();
        playListView.listView.setSelection(PlaylistManager.getInstance().currentIndex);
    }
    
}
