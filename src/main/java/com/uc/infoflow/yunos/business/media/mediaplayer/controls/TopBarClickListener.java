/*
 * Maps clicks to events on the TopBar's listener by view ID: 32, the playlist button, sends 10020
 * and 31 sends 10023. Other IDs do nothing.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.view.View;

final class TopBarClickListener  implements View.OnClickListener {
    final TopBar topBar;
    TopBarClickListener(TopBar bar)
    {
        topBar = bar;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case 32: {
            topBar.listener.handleEvent(10020, null, null);
            return;
            }
            case 31: {
            topBar.listener.handleEvent(10023, null, null);
            return;
            }
        }
    }
}
