/*
 * Handles the server-config reply and is registered by StartupMessageListener. A map result may
 * set the update server's https url and recycle count, creating a server entry if none exists, and
 * the resource list is saved on a new install. It then either queues one forced full update when
 * AppStartup.forceUpdate is set, or calls AppStartup.requestInitUpdate.
 */
package com.uc.startup;

import com.uc.base.util.text.StringUtils;
import com.uc.settings.SettingFlags;
import com.uc.update.RecycleConfig;
import com.uc.update.UpdateListener;
import com.uc.update.UpdateResult;
import com.uc.update.manager.ResListManager;
import com.uc.update.manager.UpdateManager;
import com.uc.update.manager.UpdateServer;

import java.util.ArrayList;
import java.util.HashMap;

final class UpdateResponseHandler
  implements UpdateListener
{
  @Override
  public final void onUpdate(UpdateResult result)
  {
    if ((result.mData instanceof HashMap))
    {
      HashMap data = (HashMap)result.mData;
      String serverUrl = (String)data.get("us_srv_url_https");
      // Values outside MIN_RECYCLE to MAX_RECYCLE, inclusive, are replaced by DEFAULT_RECYCLE
      // before being stored on the server.
      int recycle = StringUtils.parseInt((String)data.get("cd_recycle"), RecycleConfig.DEFAULT_RECYCLE);
      ResListManager resListManager = ResListManager.getInstance();
      if (!StringUtils.isEmpty(serverUrl))
      {
        UpdateServer server = resListManager.getServer();
        // With no server yet, a new type-0 entry is appended to the list so that the url and
        // recycle count have an entry to go on.
        if (server == null)
        {
          ArrayList servers = resListManager.serverList.servers;
          server = new UpdateServer();
          servers.add(server);
          server.serverType = 0;
        }
        server.url = serverUrl;
        int recycleCount;
        if ((recycle >= RecycleConfig.MIN_RECYCLE) && (recycle <= RecycleConfig.MAX_RECYCLE))
          recycleCount = recycle;
        else
          recycleCount = RecycleConfig.DEFAULT_RECYCLE;
        server.recycleCount = recycleCount;
      }
      if (SettingFlags.getBoolean("InstallIsNewInstall", false))
        ResListManager.getInstance().save();
    }
    if (AppStartup.forceUpdate)
    {
      UpdateManager updateManager = UpdateManager.getInstance();
      UpdateServer forceServer = ResListManager.getInstance().getServer();
      if (forceServer != null)
      {
        HashMap params = new HashMap();
        params.put("server", forceServer);
        params.put("server_type", String.valueOf(forceServer.serverType));
        params.put("full_update", String.valueOf("1"));
        params.put("update_type", "force_update");
        updateManager.taskQueue.enqueue(UpdateManager.buildRequest(forceServer.url, 4, params));
        ResListManager.getInstance().markForceUpdated(forceServer);
      }
      // The flag is cleared whether or not a server existed, and requestInitUpdate is skipped for
      // this reply.
      AppStartup.forceUpdate = false;
      return;
    }
    AppStartup.requestInitUpdate();
  }
}
