/*
 * Shows the picture attached to a share and a delete button at its top right. The whole view is
 * visible exactly while the picture is checked, and the delete button unchecks it, which also
 * hides it. An empty path can never be checked.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.framework.resources.ThemeManager;

/**
 * The picture attached to a share, with a button to take it off. Only a checked picture goes with
 * the share.
 */
final class ShareThumbnailView extends FrameLayout implements View.OnClickListener {
    final ImageView imageView;
    final ImageView deleteButton;
    String imagePath = "";
    boolean imageChecked;

    ShareThumbnailView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteButton = new ImageView(context);
        deleteButton.setImageDrawable(ThemeManager.getInstance().theme.getDrawable("share_edit_bottom_url_del_button.xml"));
        deleteButton.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(deleteButton, params);
    }

    /** Shows the picture at path (none for an empty one), checked or not. */
    final void setImage(String path, boolean checked) {
        // A null path is stored as the empty string, so imagePath is never null.
        imagePath = path == null ? "" : path;
        // An empty path clears the picture instead of decoding. An unreadable file decodes to
        // null, which also shows no picture but can still be checked.
        imageView.setImageBitmap(imagePath.length() == 0 ? null : BitmapFactory.decodeFile(imagePath));
        // Forces unchecked, and so hidden, when there is no path, whatever checked was asked for.
        setImageChecked(checked && imagePath.length() > 0);
    }

    final void setImageChecked(boolean checked) {
        imageChecked = checked;
        // GONE rather than INVISIBLE, so an unchecked picture takes no room in the bar.
        setVisibility(checked ? VISIBLE : GONE);
    }

    @Override
    public final void onClick(View view) {
        // Only the delete button registers this listener. The path is kept, so
        // setImageChecked(true) can show the same picture again.
        setImageChecked(false);
    }
}
