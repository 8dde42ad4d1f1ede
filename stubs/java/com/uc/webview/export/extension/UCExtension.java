package com.uc.webview.export.extension;

/**
 * Stand-in for the browser core's extension interface. The system core offers none (the stand-in
 * WebView's getUCExtension() gives null), so nothing makes one; callers check for null.
 */
public class UCExtension {
    UCExtension() {
    }

    public void setInjectJSProvider(InjectJSProvider provider, int type) {
    }

    public void setClient(UCClient ucClient) {
    }

    public boolean ignoreTouchEvent() {
        return false;
    }

    public String getFocusedNodeImageUrl() {
        return null;
    }

    /** Gives the script the core puts into each page. */
    public interface InjectJSProvider {
        String getJS(int version);
    }
}
