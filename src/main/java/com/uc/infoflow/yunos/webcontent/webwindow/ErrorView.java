package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;

/** Shown over a page that failed to load; a tap reloads it (see WebViewWindow). */
public final class ErrorView extends FrameLayout {
    public final ImageView imageView;

    public ErrorView(Context context) {
        super(context);
        this.imageView = new ImageView(context);
        this.imageView.setImageDrawable(ResourceUtil.getDrawable("infoflow_webview_error.png"));
        addView(this.imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
