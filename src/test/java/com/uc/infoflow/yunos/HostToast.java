package com.uc.infoflow.yunos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's toasts, for the tests and runs under Robolectric (registered in
 * robolectric.properties). A device shows a toast made with a view of its own (the app's toasts
 * are) as that view; Robolectric keeps the toast but knows no text for it. So a toast with a view
 * of its own is known here by the text that its view shows when it is shown.
 */
@Implements(Toast.class)
public class HostToast extends ShadowToast {

    @Implementation
    @Override
    protected void show() {
        View view = getView();
        if (view != null) {
            setText(textOf(view));
        }
        super.show();
    }

    private static String textOf(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(textOf(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
