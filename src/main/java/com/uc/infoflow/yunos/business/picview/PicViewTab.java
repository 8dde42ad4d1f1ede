package com.uc.infoflow.yunos.business.picview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 * A page of the picture viewer: the picture at position, a spinner while it loads and a notice
 * when it could not be had. A tap on the picture asks the host to toggle the bars (action 292);
 * a tap on a notice that allows it loads the picture again.
 */
public final class PicViewTab extends FrameLayout implements View.OnClickListener {
    public final ActionListener host;
    public final int position;
    public final PicImageView imageView;
    public TextView errorView;
    public PicViewLoading loadingView;
    public ImageRequestListener requestListener;
    private PicViewBitmapTab picture;
    private boolean canRetry;

    public PicViewTab(Context context, ActionListener host, int position) {
        super(context);
        this.host = host;
        this.position = position;
        this.imageView = new PicImageView(context);
        this.imageView.setOnClickListener(this);
        addView(this.imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public final void setImage(PicViewBitmapTab picture) {
        this.picture = picture;
        imageView.setVisibility(VISIBLE);
        imageView.setPicture(picture);
    }

    public final void setPicture(PicViewBitmapTab picture) {
        setImage(picture);
    }

    /** The picture shown, or null while there is none. */
    public final Bitmap getBitmap() {
        return picture == null ? null : picture.getBitmap();
    }

    public final void hideLoading() {
        if (loadingView != null) {
            loadingView.loadingImage.clearAnimation();
            removeView(loadingView);
            loadingView = null;
        }
        imageView.setVisibility(VISIBLE);
    }

    /** retry: a tap loads the picture again; otherwise the network is missing and says so. */
    public final void showError(boolean retry) {
        canRetry = retry;
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setGravity(Gravity.CENTER);
            errorView.setTextColor(0x99ffffff);
            errorView.setOnClickListener(this);
            addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        errorView.setText(ResourceUtil.getString(retry ? R.string.picview_load_failed : R.string.picview_no_network));
        errorView.setVisibility(VISIBLE);
        imageView.setVisibility(INVISIBLE);
    }

    /** Night mode dims the picture; animate fades it there. */
    public final void applyNightMode(boolean night, boolean animate) {
        float alpha = night ? 0.6f : 1.0f;
        if (animate) {
            imageView.animate().alpha(alpha).setDuration(200L).start();
        } else {
            imageView.setAlpha(alpha);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == errorView) {
            if (canRetry && requestListener != null) {
                requestListener.onRequestImage(position);
            }
        } else if (host != null) {
            host.handleAction(292, null, null);
        }
    }
}
