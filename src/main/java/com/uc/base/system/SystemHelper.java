package com.uc.base.system;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.codec.CodecUtil;
import com.uc.base.util.crypto.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class SystemHelper {
    private static final SystemHelper sInstance = new SystemHelper();

    public static SystemHelper getInstance() {
        return sInstance;
    }

    /**
     * Decrypts protocol data sent in the m9 encoding (the app's cipher with its data key);
     * null when the data is not in it.
     */
    public final byte[] nativeM9Decode(byte[] data) {
        return CryptoUtil.decrypt(data, CryptoUtil.KEY);
    }

    public static String encodeValue(String value) {
        return CodecUtil.encode(value);
    }

    public static String decodeValue(String value) {
        return CodecUtil.decode(value);
    }

    /** Reads the system facts that can change at run time again. */
    public static void refresh(Context context) {
        SystemTimeUtils.initialize(context);
    }

    public static int getStatusBarHeight(Context context) {
        return SystemTimeUtils.getStatusBarHeight(context);
    }

    public static boolean isStatusBarImmersive() {
        return SystemBarHelper.isImmersiveModeEnabled();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }

    /** Pop-up windows need the status bar flag too while the app draws under it. */
    public static boolean shouldAdjustWindowParams() {
        return SystemBarHelper.isImmersiveModeEnabled();
    }

    public static void adjustWindowParams(WindowManager.LayoutParams params) {
        params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    public static boolean isCompatRequired() {
        return shouldAdjustWindowParams();
    }

    public static void applyCompat(WindowManager.LayoutParams params) {
        adjustWindowParams(params);
    }

    /** Lets the gallery see a saved file. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Opens the address in another app; false when none takes it. */
    public static boolean openExternalUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * A JSON object telling for each package name whether it is installed, e.g.
     * {"com.a":true,"com.b":false}.
     */
    public static String queryInstalledApps(Context context, List packages) {
        JSONObject result = new JSONObject();
        for (Object name : packages) {
            try {
                result.put(String.valueOf(name), PackageUtils.isInstalled(String.valueOf(name)));
            } catch (JSONException e) {
                // names are never null here
            }
        }
        return result.toString();
    }

    /** Redraws the page whose state is being saved. */
    public static void notifyView(View view) {
        if (view != null) {
            view.invalidate();
        }
    }

    /** What the activity's window shows; null before it is laid out. */
    public static Bitmap captureScreen() {
        Window window = AppContextHolder.getWindow();
        return window == null ? null : ImageStorage.captureBitmap(window.getDecorView());
    }

    public static String saveSnapshot(Bitmap bitmap) {
        return ImageStorage.saveBitmap(bitmap, false);
    }
}
