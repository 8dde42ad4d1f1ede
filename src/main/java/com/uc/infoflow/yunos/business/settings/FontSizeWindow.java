/*
 * Shows a font-size preview page in a web view, with a slider below it. The constructor loads the
 * shared WebViewSettings, applies its zoom to the preview, and moves the slider to the step for
 * textSizeIndex. It then attaches FontSeekCallback, which works directly on webView, fontSeekBar
 * and fontConfig. The window registers itself with WebSettingsManager so later settings reach the
 * preview through onSettingsChanged, and it unregisters when it handles state 7.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.WindowEventListener;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.webcontent.webwindow.SettingsListener;
import com.uc.infoflow.yunos.webcontent.webwindow.WebSettingsManager;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewFactory;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewSettings;
import com.uc.webview.export.WebView;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowLayerMode;

public final class FontSizeWindow extends BaseWindow implements SettingsListener {
    private String mUrl;

    /**
     * webView, fontSeekBar and fontConfig are package-private because FontSeekCallback reads and
     * writes them.
     */
    WebView webView;

    FontSizeSlider fontSeekBar;

    WebViewSettings fontConfig;

    /**
     * These are zoom percentages for slider steps 0 to 3. A step index is also the position in
     * this array, and that index is what gets stored as textSizeIndex.
     */
    public static final int[] ZOOM_LEVELS = new int[]{85, 100, 115, 135};

    @Override
    public final void onSettingsChanged(WebViewSettings webSettings) {
        // Copies the given settings onto this preview's own web view settings.
        WebSettingsManager.getInstance().applySettings(webSettings, webView.getSettings());
    }

    public FontSizeWindow(Context context, WindowEventListener listener, String title, String url) {
        super(context, listener, WindowLayerMode.DEFAULT);

        setTitle(title);

        RelativeLayout contentLayout = new RelativeLayout(context);

        // initial webView
        webView = WebViewFactory.createWebView(context);

        RelativeLayout.LayoutParams webviewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        webviewParams.leftMargin = webviewParams.rightMargin = (int) ResourceUtil
                .getDimension(R.dimen.setting_change_font_webview_left_margin);
        webviewParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.setting_change_font_webview_top_margin);
        contentLayout.addView(webView, webviewParams);

        // initial font seek bar
        fontSeekBar = new TouchSeekBar(this, context);

        // initial font config
        WebSettingsManager.getInstance();
        fontConfig = WebSettingsManager.getDefaultSettings();
        WebSettingsManager.getInstance().addListener(this);

        int fontZoomRate = fontConfig.textZoom;
        // The preview starts at the saved zoom before the slider is positioned.
        webView.getSettings().setTextZoom(fontZoomRate);

        // With no stored index (a negative value), the slider starts at 33: step 1, the 100 zoom
        // level. Otherwise the index is scaled by 33, so index 2 gives 66.
        int seekBarProgress = 33;
        if (fontConfig.textSizeIndex >= 0) {
            seekBarProgress = fontConfig.textSizeIndex * 33;
        }
        fontSeekBar.setProgress(seekBarProgress);

        // The callback is attached after the initial setProgress, so that first call cannot go
        // through FontSeekCallback.
        fontSeekBar.listener = new FontSeekCallback(this);
        RelativeLayout.LayoutParams seekBarLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil.dpToPx(100.0f));

        seekBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        seekBarLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        seekBarLp.leftMargin = seekBarLp.rightMargin = (int) ResourceUtil
                .getDimension(R.dimen.setting_change_font_seekbar_marginleft);

        seekBarLp.bottomMargin = (int) ResourceUtil
                .getDimension(R.dimen.setting_change_font_seekbar_bottom_margin);

        contentLayout.addView(fontSeekBar, seekBarLp);

        contentLayer.addView(contentLayout, getContentLayoutParams());

        mUrl = url;
        webView.loadUrl("file:///android_asset/" + mUrl);
    }

    @Override
    protected final void onWindowStateChange(byte type) {
        super.onWindowStateChange(type);

        if (webView != null) {
            // State 7 clears and destroys the preview and removes this window from
            // WebSettingsManager, which no longer holds it afterwards. States 1 and 2 only redraw
            // the core view.
            if (7 == type) {
                webView.clearHistory();
                webView.clearCache(true);

                webView.onPause();
                webView.destroy();

                WebSettingsManager.getInstance().removeListener(this);
            } else if (1 == type || 2 == type) {
                webView.getCoreView().invalidate();
            }
        }
    }
}
