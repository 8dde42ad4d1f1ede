/*
 * Controller for the interest popup. Action 224 with a bundle starts loading videos for the listed
 * interest ids. InterestUploadCallback then closes the window and reports the outcome through this
 * presenter's listener.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.interest.InterestPopupView;

import java.util.ArrayList;
import com.uc.framework.AbstractController;
import com.uc.framework.core.Environment;

public final class InterestUploadPresenter extends AbstractController implements ActionListener {
    ActionListener listener;
    InterestPopupView channelWidget;

    public InterestUploadPresenter(Environment uiManager, ActionListener listener) {
        super(uiManager);
        this.listener = listener;
    }

    @Override
    public final boolean handleAction(int id, EventBundle data, EventBundle returnValue) {
        // INTEREST_LIST must hold an ArrayList; other actions and null bundles are ignored.
        if (224 == id && data != null) {
            ArrayList ids = (ArrayList) data.get(EventKeys.INTEREST_LIST);
            VideoConfig.getInstance().loadVideos(ids, new InterestUploadCallback(this));
        }
        // Always false, even for 224, so callers treat every action as unhandled and may pass it
        // on.
        return false;
    }

    protected final void close() {
        closeWindow(true);
    }

    @Override
    public final void closeWindow(boolean hideAnimation) {
        // Pops whatever window is on top of the window manager, without checking that it is the
        // popup.
        this.windowManager.popWindow(hideAnimation);
    }
}
