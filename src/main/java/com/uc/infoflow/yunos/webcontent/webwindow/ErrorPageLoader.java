/*
 * Loads an error page from a packaged asset, decoding the raw asset bytes with DataCodec and its
 * default key, then building a string with the platform default charset. The single instance comes
 * from ErrorPageLoaderHolder, and loadErrorPage returns null whenever no bytes could be produced.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.codec.DataCodec;
import com.uc.base.util.temp.IOUtil;

import java.io.IOException;
import java.io.InputStream;

public final class ErrorPageLoader {

    private Context mContext;

    // Lets the holder create the single instance.
    ErrorPageLoader(byte b) {
        this();
    }

    private ErrorPageLoader() {
        // The application context is read once here; if it is null at this point, every later load
        // returns null.
        this.mContext = AppContextHolder.mContext;
    }

    public final String loadErrorPage() {
        byte[] pageData = readAsset("UCNewsApp/errorpage/error.lp");
        return pageData != null ? new String(pageData) : null;
    }

    private byte[] readAsset(String assetName) {
        byte[] bytes = null;
        if (this.mContext != null) {
            try {
                InputStream is = this.mContext.getAssets().open(assetName);
                if (is != null) {
                    try {
                        // Reading and decoding sit inside the inner try, so the stream is closed
                        // in the finally even when either of them throws.
                        bytes = DataCodec.decode(IOUtil.readBytes(is), DataCodec.DEFAULT_KEY);
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                }
            } catch (IOException e) {
                AssertHelper.fail();
            }
        }
        return bytes;
    }
}
