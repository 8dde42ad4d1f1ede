/*
 * Routes clicks by view ID to numbered events on the owning BottomBar's listener: 25 sends 10021,
 * 29 sends 10022, 30 sends 10036 and 31 sends 10023. Any other ID is ignored.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.view.View;

final class BottomBarClickListener implements View.OnClickListener {
    final BottomBar bottomBar;

    BottomBarClickListener(BottomBar bottomBar)
    {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onClick(View view)
    {
        // Of these, BottomBar itself sets only ID 31, on its fullscreen icon.
        switch (view.getId()) {
            case 25:{
            this.bottomBar.listener.handleEvent(10021, null, null);
            return;
            }
            case 29:{
            this.bottomBar.listener.handleEvent(10022, null, null);
            return;
            }
            case 30:{
            this.bottomBar.listener.handleEvent(10036, null, null);
            return;
            }
            case 31:{
            this.bottomBar.listener.handleEvent(10023, null, null);
            return;
            }
        }
    }
}
