/*
 * Runs the GET off the main thread in doInBackground and shows the answer in a plain dialog from
 * onPostExecute, which runs on the main thread. With a signed-in account the request carries its
 * uid as a query parameter; otherwise the bare URL is fetched.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.os.AsyncTask;
import android.widget.TextView;

import com.uc.framework.ui.widget.dialog.DialogImpl;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;

/**
 * Fetches the portrait the test server keeps of the signed-in user (or of the device) and shows
 * it in a dialog.
 */
final class UserPortraitTask extends AsyncTask {
    static final String URL = "http://testserver.example:8024/user_portrait";
    final TestToolsController controller;
    final ActionListener listener;

    UserPortraitTask(TestToolsController controller, ActionListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        AccountInfo account = AccountManager2.getInstance().getCurrentAccount();
        // TestHttpUtil.get returns null on any exception or on a status other than 200.
        return TestHttpUtil.get(account == null ? URL : URL + "?uid=" + account.mUid);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null result, from a failed request, shows nothing, and no error is reported.
        if (result != null) {
            // The dialog and its text are built with the controller's context.
            DialogImpl dialog = new DialogImpl(controller.mContext);
            TextView text = new TextView(controller.mContext);
            text.setText((String) result);
            dialog.setContent(text);
            dialog.onThemeChanged();
            dialog.show();
        }
    }
}
