/*
 * Loads the push configurations from the test server in the background and, when at least one
 * loads, shows them in a PushSettingDialog. The dialog's listener schedules a mock push for the
 * chosen config. Each top-level key of the response JSON becomes one PushConfig named by that key.
 * TestToolsController starts this task for action 505.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.os.AsyncTask;

import com.uc.base.util.assistant.AssertHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

final class PushSettingLoadTask extends AsyncTask {
    final TestToolsController controller;

    private PushSettingLoadTask(TestToolsController testToolsController) {
        this.controller = testToolsController;
    }

    PushSettingLoadTask(TestToolsController testToolsController, byte b2) {
        this(testToolsController);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetchPushSettings();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        // A null list (request failed) and an empty list (nothing parsed) both mean no dialog.
        if (arrayList != null && arrayList.size() > 0) {
            PushSettingDialog dialog = new PushSettingDialog(this.controller.mContext, arrayList);
            dialog.setDialogListener(new PushSettingDialogListener(this, dialog));
            dialog.show();
        }
    }

    private static ArrayList fetchPushSettings() {
        String response = TestHttpUtil.get("http://testserver.example:8024/push_setting");
        ArrayList arrayList;
        if (response == null) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<>();
            try {
                JSONObject jSONObject = new JSONObject(response);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // The try around each key skips only that entry when a required field is
                    // missing or a style key isn't numeric, and the other entries still load;
                    // because add comes last, a failed entry is never added half filled.
                    try {
                    JSONObject item = jSONObject.getJSONObject(key);
                    PushConfig pushConfig = new PushConfig(key);
                    pushConfig.appKey = item.getString("appKey");
                    pushConfig.sender = item.getString("sender");
                    pushConfig.digitKey = item.getString("digitKey");
                    pushConfig.serverUrl = item.getString("server_url");
                    pushConfig.msgs = item.getJSONObject("msgs");
                    // styleItems is optional and its lists are not set here when it is absent. Ids
                    // and names are added in the same order, so index i of styleIds pairs with
                    // index i of styleNames; for example {"3":"Big"} gives id 3 and name "Big".
                    if (item.has("styleItems")) {
                        JSONObject styleItems = item.getJSONObject("styleItems");
                        Iterator<String> styleKeys = styleItems.keys();
                        pushConfig.styleIds = new ArrayList<>();
                        pushConfig.styleNames = new ArrayList<>();
                        while (styleKeys.hasNext()) {
                            String styleKey = styleKeys.next();
                            pushConfig.styleIds.add(Integer.valueOf(Integer.parseInt(styleKey)));
                            pushConfig.styleNames.add(styleItems.getString(styleKey));
                        }
                    }
                    arrayList.add(pushConfig);
                    } catch (Exception e) {
                        AssertHelper.fail();
                    }
                }
            } catch (Exception e) {
                AssertHelper.fail();
            }
        }
        return arrayList;
    }
}
