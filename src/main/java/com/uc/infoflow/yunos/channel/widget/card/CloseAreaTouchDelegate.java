/*
 * Enlarges the tap area of a delete button by installing a TouchDelegate on a parent view.
 * DeleteImageButton posts it from onLayout, so it runs after layout, when window positions are
 * valid. When it finishes, it sets touchDelegateSet so that later layouts skip posting it again.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.util.temp.DensityUtil;

final class CloseAreaTouchDelegate implements Runnable {
    final DeleteImageButton owner;
    final View anchor;
    final ViewGroup parent;

    CloseAreaTouchDelegate(DeleteImageButton deleteImageButton, View view,
                                  ViewGroup viewGroup) {
        owner = deleteImageButton;
        anchor = view;
        parent = viewGroup;
    }

    @Override
    public final void run() {

        final int anchorLocation[] = new int[2];
        final int parentLocation[] = new int[2];

        anchor.getLocationInWindow(anchorLocation);
        parent.getLocationInWindow(parentLocation);

        //父布局将touch事件合理的分发给子view，即anchor(closebtn)。

        //where should be clicked(anchor)
        final int viewX = -parentLocation[0] + anchorLocation[0];
        // This is the anchor's offset inside the parent: an anchor at (300, 260) in the window
        // with the parent at (0, 200) gives (300, 60).
        final int viewY = -parentLocation[1] + anchorLocation[1];

        //anchor rect
        final int anchorLeft = viewX;
        final int anchorTop = viewY;
        final int anchorRight = anchorLeft + owner.getWidth();
        final int anchorBottom = anchorTop + owner.getHeight();

        //expanded rect
        final Rect rect = new Rect();
        // The top edge grows by the owner's touch padding, while the other three sides grow by a
        // fixed 10 dp each.
        rect.top = anchorTop - owner.getTouchPadding();
        rect.bottom = anchorBottom + (int) DensityUtil.dpToPx(owner.getContext(), 10.0f);
        rect.left = anchorLeft - (int) DensityUtil.dpToPx(owner.getContext(), 10.0f);
        rect.right = anchorRight + (int) DensityUtil.dpToPx(owner.getContext(), 10.0f);

        // A view holds a single TouchDelegate, so this replaces any delegate the parent already
        // had.
        parent.setTouchDelegate(new TouchDelegate(rect, anchor));
        owner.touchDelegateSet = true;
    }


}
