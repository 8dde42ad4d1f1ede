package com.uc.infoflow.yunos.channel.widget.download;

import android.view.View;

import com.uc.feed.model.data.content.SpecialMember;
import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.infoflow.yunos.base.download.DownloadFacade;
import com.uc.infoflow.yunos.base.download.DownloadManager;
import com.uc.infoflow.yunos.base.download.DownloadStateUtils;
import com.uc.infoflow.yunos.base.download.DownloadTask;

/**
 * A card's download button: with no task of the button's key it downloads the card item's address
 * under that key; a running task is paused and a paused or failed one goes on. The button follows
 * through its status listener.
 */
public final class ButtonClickListener implements View.OnClickListener {
    final DownloadButton button;
    final BaseCard card;

    public ButtonClickListener(DownloadButton button, BaseCard card) {
        this.button = button;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        if (!(card.article instanceof ContentItem)) {
            return;
        }
        SpecialMember info = ((ContentItem) card.article).getInfo();
        DownloadManager manager = DownloadManager.getInstance();
        DownloadTask task = manager.findTask(button.itemKey);
        if (task == null) {
            if (info != null && info.url != null) {
                manager.download(info.url, DownloadFacade.DEFAULT_PATH, button.itemKey);
            }
            return;
        }
        switch (DownloadStateUtils.toButtonState(task.state)) {
            case 1003:
                manager.handle(task, true, 3);
                break;
            case 1004:
            case 1008:
                manager.handle(task, false, 4);
                break;
            default:
                break;
        }
    }
}
