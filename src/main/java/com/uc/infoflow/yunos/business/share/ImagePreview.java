/*
 * Builds a full-window picture preview with the picture filling the frame, its size text at the
 * bottom left and a delete button at the bottom right. Owner actions go through the listener
 * field: a delete tap calls onEditorVisibilityChanged(true) and the title bar's back calls
 * onDismiss(true). When listener is null, taps and back do nothing.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;

/**
 * Shows the picture of a share full size with its file size, and a button to take it off the
 * share.
 */
final class ImagePreview extends BaseWindow implements View.OnClickListener {
    ImagePreviewListener listener;
    String imagePath;
    final ImageView imageView;
    final TextView sizeText;
    final Button deleteButton;

    ImagePreview(Context context, WindowEventListener callback) {
        super(context, callback);
        FrameLayout frame = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        sizeText = new TextView(context);
        sizeText.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        FrameLayout.LayoutParams sizeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        sizeParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        frame.addView(sizeText, sizeParams);
        deleteButton = new Button(context);
        deleteButton.setBackgroundDrawable(ThemeManager.getInstance().theme.getDrawable("share_edit_bottom_url_del_button.xml"));
        deleteButton.setOnClickListener(this);
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        deleteParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        frame.addView(deleteButton, deleteParams);
        // Puts the frame into the window's base layer, so the three views stack in the order they
        // were added, with the buttons drawn over the picture.
        baseLayer.addView(frame, getContentLayoutParams());
    }

    /** The picture could not be read: nothing but an empty page is shown. */
    final void showLoadFailed() {
        // Hides the picture and its size but leaves the delete button, so the failed picture can
        // still be taken off.
        imageView.setVisibility(GONE);
        sizeText.setVisibility(GONE);
    }

    final void release() {
        // Drops the drawable and the path so the preview no longer holds on to the picture's
        // bitmap.
        imageView.setImageDrawable(null);
        imagePath = null;
    }

    @Override
    public final void onClick(View view) {
        // Only the delete button registers this listener, so any click here means the picture
        // should leave the share.
        if (listener != null) {
            listener.onEditorVisibilityChanged(true);
        }
    }

    @Override
    public final void onAction(int actionId) {
        // Other action ids are ignored.
        if (actionId == ACTION_TITLE_BAR_BACK && listener != null) {
            listener.onDismiss(true);
        }
    }
}
