/*
 * Forces a full update of all update-server data when the update row on TestToolsPage is tapped.
 * For each server in ResListManager's list, it builds a force-update request and enqueues it on
 * UpdateManager's task queue. It then marks that server as force-updated. A single toast follows
 * the loop.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.view.View;

import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.usdata.UsRequest;
import com.uc.update.manager.UpdateManager;
import com.uc.update.manager.UpdateServer;
import com.uc.update.manager.ResListManager;

import java.util.ArrayList;
import java.util.HashMap;

final class UsForceUpdateClickListener implements View.OnClickListener {
    final TestToolsPage page;

    UsForceUpdateClickListener(TestToolsPage testToolsPage) {
        this.page = testToolsPage;
    }

    @Override
    public final void onClick(View view) {
        UpdateManager requestManager = UpdateManager.getInstance();
        for (UpdateServer server : (ArrayList<UpdateServer>) ResListManager.getInstance().serverList.servers) {
            // Null entries in the server list are skipped.
            if (server != null) {
                // The request parameters carry the server object, its type as a string,
                // full_update "1" and update_type "force_update".
                HashMap hashMap = new HashMap();
                hashMap.put("server", server);
                hashMap.put("server_type", String.valueOf(server.serverType));
                hashMap.put("full_update", String.valueOf("1"));
                hashMap.put("update_type", "force_update");
                UsRequest request = UpdateManager.buildRequest(server.url, 4, hashMap);
                new StringBuilder("submit us request, serverType:").append(server.serverType == 0 ? "main us" : "sub us").append(", us server url:").append(request.getUrl());
                requestManager.taskQueue.enqueue(request);
                // Each server is marked right after its own request is enqueued.
                ResListManager.getInstance().markForceUpdated(server);
            }
        }
        // The toast appears even when the server list is empty and no request was sent.
        ToastManager.getInstance().showToast("begin force to update all us data...", 0);
    }
}
