package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;

/**
 * The part of the share editor under the comment: the shared text, a mark for a picture share and
 * the bottom bar with the link, the words left and the picture.
 */
final class ShareContentPanel extends LinearLayout {
    final TextView contentText;
    final View typeIndicator;
    final ShareEditBottomBar bottomBar;
    final ShareThumbnailView imageAttachment;
    ShareTarget shareTarget;
    boolean hasContent;
    boolean overWordLimit;

    ShareContentPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int margin = (int) ResourceUtil.getDimension(R.dimen.share_edit_content_marginHorizontal);
        contentText = new TextView(context);
        contentText.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = margin;
        textParams.rightMargin = margin;
        addView(contentText, textParams);
        typeIndicator = new View(context);
        typeIndicator.setBackgroundDrawable(ThemeManager.getInstance().theme.getDrawable("share_icon_light.png"));
        addView(typeIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bottomBar = new ShareEditBottomBar(context);
        imageAttachment = bottomBar.thumbnail;
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    final void hideContent() {
        hasContent = false;
        contentText.setText("");
        contentText.setVisibility(GONE);
    }

    final boolean hasImage() {
        return bottomBar.hasImage();
    }

    /** Shows how many words are left; below zero the share can't be sent. */
    final void setWordsLeft(int left) {
        overWordLimit = left < 0;
        bottomBar.overLimit = overWordLimit;
        bottomBar.setCount(null, left);
    }
}
