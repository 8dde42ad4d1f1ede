package com.uc.infoflow.yunos.business.testtools;

import android.view.View;

import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.usdata.UsRequest;
import com.uc.usdata.server.UsRequestManager;
import com.uc.usdata.server.UsServer;
import com.uc.usdata.server.UsServerManager;

import java.util.ArrayList;
import java.util.HashMap;

final class UsForceUpdateClickListener implements View.OnClickListener {
    final TestToolsPage page;

    UsForceUpdateClickListener(TestToolsPage testToolsPage) {
        this.page = testToolsPage;
    }

    @Override
    public final void onClick(View view) {
        UsRequestManager requestManager = UsRequestManager.getInstance();
        for (UsServer server : (ArrayList<UsServer>) UsServerManager.getInstance().config.servers) {
            if (server != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("server", server);
                hashMap.put("server_type", String.valueOf(server.serverType));
                hashMap.put("full_update", String.valueOf("1"));
                hashMap.put("update_type", "force_update");
                UsRequest request = UsRequestManager.createRequest(server.endpoint, 4, hashMap);
                new StringBuilder("submit us request, serverType:").append(server.serverType == 0 ? "main us" : "sub us").append(", us server url:").append(request.getUrl());
                requestManager.requestQueue.submit(request);
                UsServerManager.getInstance().onForceUpdate(server);
            }
        }
        ToastManager.getInstance().showToast("begin force to update all us data...", 0);
    }
}
