/*
 * WebView that shows a GIF file through a minimal HTML page, sized by the caller rather than by
 * layout. setImageSize must come before onImageReady, because the stored size is used both for
 * measuring and for the img width and height written into the page.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

public final class GifWebView extends WebView implements ImageCallback {

    private int mHeight;
    private int mWidth;

    public GifWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // The layer-type API exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs: the view is exactly the size last passed to
        // setImageSize, or 0 by 0 before any call.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public final void onImageReady(String url, File file) {
        // A null file loads nothing, so whatever page was shown before stays.
        if (file != null) {
            String mediaSrc = "file://" + file.getPath();
            StringBuilder builder = new StringBuilder();
            builder.append("<html>");
            builder.append("<head><meta name=\"viewport\" ");
            builder.append("content=\"target-densitydpi=device-dpi\"/></head>");
            builder.append("<body style='margin:0;padding:0;'>");
            builder.append("<img src=\"").append(mediaSrc).append("\" ");
            builder.append("width=\"").append(mWidth).append("\" ");
            builder.append(" height=\"").append(mHeight).append("\"").append(">");
            builder.append("</body>");
            builder.append("</html>");

            loadDataWithBaseURL("", builder.toString(), "text/html", "utf-8", "");
        }
    }

    @Override
    public final void setImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public final View getView() {
        return this;
    }
}
