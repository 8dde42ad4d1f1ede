/*
 * Builds a picture share request and sends it through MessageDispatcher. If the given id matches a
 * share target, the request goes to that target; otherwise it asks for the share panel.
 * onCommandHandled creates it with the share target id, the picture and the bitmap, and posts it
 * to TaskScheduler.
 */
package com.uc.infoflow.yunos.business.picview;

import android.graphics.Bitmap;
import android.os.Message;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.picview.gallery.ImageItem;
import com.uc.infoflow.yunos.business.share.ShareTargetList;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;

import java.io.File;
import java.util.Iterator;

final class ShareRunnable implements Runnable {
    final PicViewOpenHandler owner;
    /**
     * Holds the share target id from onCommandHandled; it is used only for matching.
     */
    final String title;
    final ImageItem item;
    final Bitmap shareBitmap;

    ShareRunnable(PicViewOpenHandler owner, String title, ImageItem item, Bitmap shareBitmap) {
        this.owner = owner;
        this.title = title;
        this.item = item;
        this.shareBitmap = shareBitmap;
    }

    /**
     * 从当前可用的分享目标中寻找
     * 
     * @param id
     *            分享目标标识
     * 
     * @return the target
     */
    private ShareTarget matchTarget(String id) {

        // Returns the first loaded target whose id contains the given string. Matching is by
        // substring, so "ab" matches an id of "xaby". A null or empty id returns null without
        // loading the list.
        ShareTarget target = null;

        if (StringUtils.isNotEmpty(id)) {
            Iterator iterator = new ShareTargetList().loadTargets().iterator();
            while (iterator.hasNext()) {
                ShareTarget candidate = (ShareTarget) iterator.next();
                if (candidate.id.contains(id)) {
                    target = candidate;
                    break;
                }
            }
        }

        return target;
    }

    @Override
    public final void run() {
        ShareTarget target = matchTarget(title);
        ShareIntentBuilder data = ShareIntentBuilder.create();
        // An empty description falls back to the share_title string for the title, while content
        // keeps the raw description.
        data.title = StringUtils.isEmpty(item.description) ? ResourceUtil.getString(R.string.share_title) : item.description;
        data.mimeType = "image/*";
        data.content = item.description;
        // The bitmap is saved to a file. imagePath is set only when a path came back and that file
        // exists, so otherwise the share carries no image path.
        String imagePath = SystemTimeUtils.saveBitmap(shareBitmap);
        if (!StringUtils.isEmpty(imagePath)) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                data.imagePath = imageFile.getAbsolutePath();
            }
        }
        data.sourceType = 2;
        data.shareType = 1;
        Message m = Message.obtain();
        // With no matching target, the built intent goes out with SHOW_SHARE_PANEL.
        if (target == null) {//没有匹配的分享目标
            m.what = MessageIds.SHOW_SHARE_PANEL;
            m.obj = data.toIntent();
        } else {//分享至匹配的目标
            // With a match, the target gets this share's intent and is sent itself as the message
            // object.
            data.targetId = target.id;
            target.intent = data.toIntent();
            m.what = MessageIds.SHARE_TO_TARGET;
            m.obj = target;
        }
        // arg1 is set to 1 on both paths.
        m.arg1 = 1;
        MessageDispatcher.getInstance().sendMessage(m);
    }
}
