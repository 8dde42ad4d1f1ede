/*
 * Checks a test server in the background for a branch build and, when the result has a download
 * URL, offers it in an upgrade dialog. doInBackground does the network fetch and JSON parsing off
 * the main thread, and onPostExecute gets the resulting BranchInfo. onPostExecute hands that same
 * BranchInfo to both the dialog's text provider and its button listener, so the texts and the
 * download use one result. TestToolsController starts the task when it receives
 * MSG_CHECK_TEST_UPGRADE.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.os.AsyncTask;

import com.uc.base.util.assistant.AssertHelper;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

final class BranchCheckTask extends AsyncTask {
    final TestToolsController controller;

    private BranchCheckTask(TestToolsController testToolsController) {
        this.controller = testToolsController;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    BranchCheckTask(TestToolsController testToolsController, byte b2) {
        this(testToolsController);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetchBranchInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        BranchInfo branchInfo = (BranchInfo) result;
        // No dialog is shown when the fetch gave null or when getDownloadUrl() gives null.
        if (branchInfo != null && branchInfo.getDownloadUrl() != null) {
            UpgradeDialog upgradeDialog = new UpgradeDialog(this.controller.mContext, new UpgradeDialogCallbacks(this, branchInfo));
            upgradeDialog.setDialogListener(new UpgradeDialogListener(this, branchInfo));
            upgradeDialog.show();
        }
    }

    /**
     * Makes two GETs: the check response gives the branch name, the download prefix and a second
     * URL (build_info), whose JSON holds the artifacts and the change set. Returns null only when
     * the first GET returns null. If parsing fails after the BranchInfo is created, the catch only
     * reports through AssertHelper, so the partly filled object is still returned.
     */
    private static BranchInfo fetchBranchInfo() {
        BranchInfo branchInfo = null;
        String response = TestHttpUtil.get("http://testserver.example:8024/testupgrade/check_branch");
        if (response != null) {
            try {
                JSONObject jSONObject = new JSONObject(response);
                branchInfo = new BranchInfo(jSONObject.getString("branch_name"), jSONObject.getString("dlpath_prefix"));
                String buildInfo = TestHttpUtil.get(jSONObject.getString("build_info"));
                JSONObject buildObject = new JSONObject(buildInfo);
                JSONArray artifacts = buildObject.getJSONArray("artifacts");
                if (artifacts.length() > 0) {
                    for (int i = 0; i < artifacts.length(); i++) {
                        String fileName = artifacts.getJSONObject(i).get("fileName").toString();
                        if (fileName.endsWith(".apk")) {
                            // The name must contain both parentheses before the apk name and build
                            // number are taken from it.
                            if (fileName != null && fileName.indexOf("(") != -1 && fileName.indexOf(")") != -1) {
                                branchInfo.apkFileName = fileName;
                                String[] split = fileName.split("_");
                                // Example: "app_1.0_(Build123).apk" splits on "_" into a last
                                // piece "(Build123).apk", and the two replaces leave "123".
                                branchInfo.buildNumber = split[split.length - 1].replace("(Build", "").replace(").apk", "");
                            }
                            // only the first apk artifact is used
                            break;
                        }
                    }
                }
                // The change set is read whether or not an apk artifact was found.
                JSONArray items = buildObject.getJSONObject("changeSet").getJSONArray("items");
                if (items.length() > 0) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        String author = ((JSONObject) item.get("author")).get("fullName").toString();
                        String commitId = item.get("commitId").toString();
                        String msg = item.get("msg").toString();
                        // The list is created only when there is at least one item, so changeLogs
                        // stays null for an empty change set, which getBody in
                        // UpgradeDialogCallbacks treats as having no change log.
                        if (branchInfo.changeLogs == null) {
                            branchInfo.changeLogs = new LinkedList<>();
                        }
                        branchInfo.changeLogs.add(author + " | " + commitId + " | " + msg);
                    }
                }
            } catch (Exception e) {
                AssertHelper.fail();
            }
        }
        return branchInfo;
    }
}
