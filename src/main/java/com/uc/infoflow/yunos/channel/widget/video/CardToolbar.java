package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;

/**
 * Bottom bar for viewType 1 that reports the owning card as its card parent. A close mark sits at
 * its end; a tap on it goes to itemClickListener (the card sets it on each bind).
 */
final class CardToolbar extends BottomBarView {
    final VideoCardView owner;
    final ImageView closeIcon;
    View.OnClickListener itemClickListener;

    CardToolbar(VideoCardView owner, Context context) {
        super(context);
        this.owner = owner;
        // A weighted spacer pushes the close mark to the bar's end.
        addView(new View(context), new LayoutParams(0, 0, 1f));
        closeIcon = new ImageView(context);
        closeIcon.setOnClickListener(this);
        int size = (int) ResourceUtil.getDimension(R.dimen.infoflow_bottom_bar_comment_image_width);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(closeIcon, params);
    }

    @Override
    protected final ViewParent getParentView() {
        return owner;
    }

    @Override
    public final void onClick(View view) {
        if (view == closeIcon) {
            if (itemClickListener != null) {
                itemClickListener.onClick(view);
            }
            return;
        }
        super.onClick(view);
    }
}
