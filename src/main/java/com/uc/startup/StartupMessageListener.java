/*
 * Acts on STARTUP_COMPLETED, which AppStartup.init subscribes it to. It applies any preset data
 * left by AppStartup, initialises ParamManager once, signals install state and starts fetching
 * missing ids. It then registers UpdateResponseHandler and AppUpgradeChecker for the server-config
 * reply before requesting it. Any exception is swallowed and reported through AssertHelper.
 */
package com.uc.startup;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.perf.StartupTrace;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.FrameworkEvents;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.infoflow.yunos.base.upgrade.checker.AppUpgradeChecker;
import com.uc.settings.SettingFlags;
import com.uc.update.UpdateTypes;
import com.uc.update.dispatch.ConfigDispatcher;
import com.uc.config.ConfigStore;
import com.uc.update.manager.ParamManager;
import com.uc.update.manager.UpdateManager;

final class StartupMessageListener
  implements EventListener
{
  @Override
  public final void onEvent(Event event)
  {
    try
    {
      if ((event != null) && (FrameworkEvents.STARTUP_COMPLETED == event.id))
      {
        boolean firstInstall = SettingFlags.getBoolean("InstallIsFirstInstall", false);
        StartupTrace.begin("c49");
        // AppStartup.init leaves usData set only after a first or upgrade install; it is cleared
        // here so the preset data is applied once.
        if (AppStartup.usData != null)
        {
          UpdateManager.getInstance().applyPresetData(AppStartup.usData, firstInstall, false);
          AppStartup.usData = null;
        }
        StartupTrace.end("c49");
        // initDone prevents a second ParamManager.init if STARTUP_COMPLETED arrives again.
        if (!AppStartup.initDone)
        {
          StartupTrace.begin("c50");
          ParamManager.getInstance().init();
          AppStartup.initDone = true;
          StartupTrace.end("c50");
        }
        StartupTrace.begin("c51");
        if (!firstInstall)
          EventCenter.getInstance().post(new Event(FrameworkEvents.INSTALL_STATE_CHANGED, "0"));
        StartupTrace.end("c51");
        String utdId = SettingFlags.getStringValue("UBIUtdId");
        String aid = SettingFlags.getStringValue("UBIAid");
        boolean needUtdId = StringUtils.isEmpty(utdId);
        boolean needAid = StringUtils.isEmpty(aid);
        if ((needUtdId) || (needAid))
          TaskScheduler.execute(new InitIdsTask(needUtdId, needAid));
        UpdateResponseHandler responseHandler = new UpdateResponseHandler();
        // Both listeners are registered before request(1), so they are in place for its reply;
        // request(2) follows only when a "localfoxy_list" config is stored.
        ConfigDispatcher.getInstance().register(UpdateTypes.US_SERVER_CONFIG, responseHandler);
        ConfigDispatcher.getInstance().register(UpdateTypes.US_SERVER_CONFIG, AppUpgradeChecker.getInstance());
        ConfigDispatcher.getInstance().request(1);
        if (ConfigStore.exists("localfoxy_list"))
          ConfigDispatcher.getInstance().request(2);
        return;
      }
    }
    catch (Exception e)
    {
      AssertHelper.onCaughtException();
    }
  }
}
