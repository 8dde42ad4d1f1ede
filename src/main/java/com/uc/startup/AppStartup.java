/*
 * Wires up the update and config system at startup. init registers StartupMessageListener for
 * STARTUP_COMPLETED and registers update listeners, resource handlers, param providers and param
 * listeners. It then syncs public params and device ids between PublicParamStore, SettingFlags and
 * SecureSettings, and loads bundled preset data. The static fields are shared with
 * StartupMessageListener and UpdateResponseHandler: usData carries preset data until it is
 * applied, initDone guards ParamManager.init, and forceUpdate makes UpdateResponseHandler queue a
 * forced update instead of calling requestInitUpdate.
 */
package com.uc.startup;

import com.uc.base.system.InstallState;
import com.uc.base.system.SystemHelper;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.codec.CodecUtils;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.secure.SecureManager;
import com.uc.framework.FrameworkEvents;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeDefaults;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.base.stat.OtherAppScanManager;
import com.uc.infoflow.yunos.base.upgrade.checker.AppUpgradeChecker;
import com.uc.infoflow.yunos.business.ad.AdSwitchListener;
import com.uc.infoflow.yunos.webcontent.adblock.AdBlockManager;
import com.uc.infoflow.yunos.webcontent.bizcustom.BizCustomBwList;
import com.uc.infoflow.yunos.webcontent.bizcustom.BizCustomConfigs;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewFactory;
import com.uc.settings.SecureSettings;
import com.uc.settings.SettingFlags;
import com.uc.update.UpdateListener;
import com.uc.config.service.ConfigSerializer;
import com.uc.config.ConfigStore;
import com.uc.update.manager.ParamChangeListener;
import com.uc.update.manager.ParamManager;
import com.uc.update.manager.ParamProvider;
import com.uc.update.manager.PublicParamStore;
import com.uc.update.manager.ResListManager;
import com.uc.update.manager.SubscribeDataManager;
import com.uc.update.manager.UpdateManager;
import com.uc.update.manager.UpdateServer;
import com.uc.config.model.ConfigMessage;
import com.uc.update.model.KeyValueItem;
import com.uc.update.model.UsDataPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class AppStartup
{
  /**
   * Preset data built by loadUsData: an "items" list of per-resource maps plus ext_param,
   * cp_param, st_flag and an optional key_value map; set to null once it has been applied.
   */
  static HashMap usData;
  private static EventListener startupListener;
  static boolean initDone = false;
  static boolean forceUpdate = false;
  /**
   * One shared listener instance handles all four "wa_cfg_" params registered in init.
   */
  private static ParamChangeListener configListener = new WaConfigListener();

  /**
   * Called from UpdateResponseHandler when no forced update is pending; it either flags a new
   * install on UpdateManager or queues an "init" update request to the current server.
   */
  public static void requestInitUpdate()
  {
    boolean firstInstall = SettingFlags.getBoolean("InstallIsFirstInstall", false);
    int upgradeInstall;
    // upgradeInstall is 1 only when InstallIsNewInstall is true and InstallIsFirstInstall is
    // false; for example, a first install gives 0 even if both flags are set.
    if ((firstInstall) || (!SettingFlags.getBoolean("InstallIsNewInstall", false)))
      upgradeInstall = 0;
    else
      upgradeInstall = 1;
    if (upgradeInstall != 0)
    {
      UpdateManager.getInstance().setNewInstall(true);
    }
    else
    {
      UpdateManager.getInstance();
      if (UpdateManager.isInitNeeded())
      {
        UpdateManager updateManager = UpdateManager.getInstance();
        int hasCurrentTask;
        if (updateManager.taskQueue.currentTask != null)
          hasCurrentTask = 1;
        else
          hasCurrentTask = 0;
        // While a task is in progress, any queued task matched by a SubscribeDataManager stops
        // this method from adding an init request.
        if (hasCurrentTask != 0)
        {
          SubscribeDataManager subscribeDataManager = new SubscribeDataManager(updateManager);
          if (!updateManager.taskQueue.findTasks(subscribeDataManager).isEmpty())
            return;
        }
        UpdateServer server = ResListManager.getInstance().getServer();
        // With no server, nothing is queued; request type 1 carries the server, its type as a
        // string, its items and update_type "init".
        if (server != null)
        {
          HashMap params = new HashMap();
          params.put("server", server);
          params.put("server_type", String.valueOf(server.serverType));
          params.put("items", server.items);
          params.put("update_type", "init");
          updateManager.taskQueue.enqueue(UpdateManager.buildRequest(server.url, 1, params));
        }
      }
    }
  }

  /**
   * Reads the bundled usdata.dat asset, deserialises it, and rebuilds it into the usData map that
   * UpdateManager.applyPresetData consumes. Any exception, including a missing asset, is reported
   * as "e_ch_hc". After a failure, usData is left as it stood at that point, which can be a partly
   * filled map.
   */
  private static void loadUsData()
  {
    try
    {
      byte[] rawData = ThemeDefaults.readBytes(AppContextHolder.getAssets().open("UCNewsApp/usdata/zh-cn/usdata.dat"));
      // A null read returns without touching usData, so whatever value it held stays in place.
      if (rawData == null)
        return;
      UsDataPackage usDataPackage = ConfigSerializer.deserialize(rawData);
      usData = new HashMap();
      ArrayList itemList = new ArrayList();
      Iterator itemIterator = usDataPackage.resItems.iterator();
      while (itemIterator.hasNext())
      {
        ConfigMessage message = (ConfigMessage)itemIterator.next();
        HashMap item = new HashMap();
        item.put("res_code", message.getResCode());
        item.put("sum_info", message.getSumInfo());
        item.put("recycle", String.valueOf(message.recycle));
        byte[] resData;
        if (message == null)
        {
          resData = null;
        }
        else
        {
          resData = message.data;
          // Missing or zero-length payloads are stored as a null "res_data" entry.
          if ((resData != null) && (resData.length != 0))
          {
            // Flags count only when equal to 1. A failed native decode yields null and skips
            // decompression.
            boolean encrypted = message.encryptType == 1;
            boolean compressed = message.compressType == 1;
            // Encrypted payloads are decoded natively first, then decompressed if flagged.
            if ((encrypted) && ((resData = SystemHelper.getInstance().nativeM9Decode(resData)) == null))
              resData = null;
            else if (compressed)
              resData = CodecUtils.decompress(resData);
          }
          else
          {
            resData = null;
          }
        }
        item.put("res_data", resData);
        itemList.add(item);
      }
      usData.put("items", itemList);
      usData.put("ext_param", usDataPackage.getExtParam());
      usData.put("cp_param", usDataPackage.getCpParam());
      usData.put("st_flag", String.valueOf(usDataPackage.stFlag));
      ArrayList keyValues = usDataPackage.keyValues;
      // key_value is added only when the package has at least one pair; with duplicate keys, the
      // last value wins.
      if ((keyValues != null) && (keyValues.size() > 0))
      {
        HashMap keyValueMap = new HashMap();
        Iterator keyValueIterator = usDataPackage.keyValues.iterator();
        while (keyValueIterator.hasNext())
        {
          KeyValueItem keyValue = (KeyValueItem)keyValueIterator.next();
          keyValueMap.put(keyValue.getKey(), keyValue.getValue());
        }
        usData.put("key_value", keyValueMap);
      }
      return;
    }
    catch (Exception e)
    {
      HomeStatReporter.getInstance();
      HomeStatReporter.reportException("e_ch_hc", e.toString());
    }
  }

  public static void init()
  {
    // The listener is created and registered only once, however often init runs.
    if (startupListener == null)
    {
      startupListener = new StartupMessageListener();
      EventCenter.getInstance().register(startupListener, FrameworkEvents.STARTUP_COMPLETED);
    }
    PublicParamStore paramStore = PublicParamStore.getInstance();
    paramStore.load();
    // load() fills the store before any of its params are read below; the isEmpty result is
    // discarded.
    paramStore.params.isEmpty();
    UpdateManager.getInstance();
    SettingFlags.getInstance();
    ParamManager.getInstance();
    // ResListManager and PublicParamStore both receive every update, and each named resource type
    // below is routed to its own handler.
    UpdateManager.getInstance().addUpdateListener(ResListManager.getInstance());
    UpdateManager.getInstance().addUpdateListener((UpdateListener)PublicParamStore.getInstance());
    UpdateManager updateManager = UpdateManager.getInstance();
    updateManager.registerHandler("reslist", ResListManager.getInstance());
    updateManager.registerHandler("adblock_app_rule_android_core", AdBlockManager.getInstance());
    updateManager.registerHandler("adblock_app_rule", AdBlockManager.getInstance());
    updateManager.registerHandler("sl_uc_param", ParamManager.getInstance());
    updateManager.registerHandler("bwlist_bizcustom", BizCustomBwList.getInstance());
    updateManager.registerHandler("bizcustom_configs", BizCustomConfigs.getInstance());
    updateManager.registerHandler("scan_otherapp_configs", OtherAppScanManager.getInstance());
    updateManager.registerHandler("op_cooperate_acnt_gw", AccountManager2.getInstance());
    UpdateManager providerManager = UpdateManager.getInstance();
    providerManager.addParamProvider((ParamProvider)PublicParamStore.getInstance());
    providerManager.addParamProvider(SettingFlags.getInstance());
    ParamManager paramManager = ParamManager.getInstance();
    // ParamManager calls back the registered listener when its named param changes, as
    // WaConfigListener's onParamChanged shows.
    paramManager.register("ucnewsapp_update_interval", AppUpgradeChecker.getInstance());
    paramManager.register("ucnewsapp_silent_update_interval", AppUpgradeChecker.getInstance());
    paramManager.register("op_get_webview_core_url", WebViewFactory.getInstance());
    paramManager.register("wa_cfg_disable_id", configListener);
    paramManager.register("wa_cfg_max_per_min", configListener);
    paramManager.register("wa_cfg_max_cache_total_line", configListener);
    paramManager.register("wa_cfg_appname", configListener);
    AdSwitchListener adSwitchListener = AdSwitchListener.getInstance();
    // Each non-empty key in AdSwitchListener.allowedKeys gets the same listener; a null or empty
    // set registers nothing.
    if ((AdSwitchListener.allowedKeys != null) && (AdSwitchListener.allowedKeys.size() > 0))
    {
      Iterator keyIterator = AdSwitchListener.allowedKeys.iterator();
      while (keyIterator.hasNext())
      {
        String key = (String)keyIterator.next();
        if (StringUtils.isNotEmpty(key))
          ParamManager.getInstance().register(key, adSwitchListener);
      }
    }
    // Each public param is synced both ways: a fresh value is saved, otherwise the saved one is restored.
    String sn = PublicParamStore.getInstance().getParam("sn");
    if (StringUtils.isNotEmpty(sn))
    {
      SettingFlags.setStringValue("UBISn", sn);
    }
    else
    {
      String savedSn = SettingFlags.getStringValue("UBISn");
      if (StringUtils.isNotEmpty(savedSn))
        PublicParamStore.getInstance().setParam("sn", savedSn);
    }
    String sn2 = PublicParamStore.getInstance().getParam("sn2");
    if (StringUtils.isNotEmpty(sn2))
    {
      SettingFlags.setStringValue("UBISn2", sn2);
    }
    else
    {
      String savedSn2 = SettingFlags.getStringValue("UBISn2");
      if (StringUtils.isNotEmpty(savedSn2))
        PublicParamStore.getInstance().setParam("sn2", savedSn2);
    }
    String dn = PublicParamStore.getInstance().getParam("dn");
    if (StringUtils.isNotEmpty(dn))
    {
      SettingFlags.setStringValue("UBIDn", dn);
    }
    else
    {
      String savedDn = SettingFlags.getStringValue("UBIDn");
      if (StringUtils.isNotEmpty(savedDn))
        PublicParamStore.getInstance().setParam("dn", savedDn);
    }
    String cpParam = PublicParamStore.getInstance().getParam("cp_param");
    if (StringUtils.isNotEmpty(cpParam))
    {
      SettingFlags.setStringValue("UBICpParam", cpParam);
    }
    else
    {
      String savedCpParam = SettingFlags.getStringValue("UBICpParam");
      if (StringUtils.isNotEmpty(savedCpParam))
        PublicParamStore.getInstance().setParam("cp_param", savedCpParam);
    }
    // UBIMiImei in SettingFlags is written only while it is empty, so the first non-empty IMEI
    // read is kept.
    if (StringUtils.isEmpty(SettingFlags.getStringValue("UBIMiImei")))
    {
      String deviceImei = DeviceUtil.getImei();
      if (!StringUtils.isEmpty(deviceImei))
        SettingFlags.setStringValue("UBIMiImei", deviceImei);
    }
    String rawImei = DeviceUtil.getImei();
    String rawImsi = DeviceUtil.getImsi();
    String imei;
    // The literal text "null", in any case, counts as no value and is stored as an empty string.
    if ("null".equalsIgnoreCase(rawImei))
      imei = "";
    else
      imei = rawImei;
    String imsi;
    if ("null".equalsIgnoreCase(rawImsi))
      imsi = "";
    else
      imsi = rawImsi;
    // On every init, each id is copied from SettingFlags into SecureSettings, including any sn
    // restored above. The UBIMiFi, UBIMiLs and UBIMiGs values are read from SecureSettings and
    // written back to it.
    String savedSn = SettingFlags.getStringValue("UBISn");
    String deviceId = SettingFlags.getStringValue("device_id");
    String utdId = SettingFlags.getStringValue("UBIUtdId");
    String aid = SettingFlags.getStringValue("UBIAid");
    String savedCpParam = SettingFlags.getStringValue("UBICpParam");
    String miFi = SecureSettings.getValue("UBIMiFi");
    String miLs = SecureSettings.getValue("UBIMiLs");
    String miGs = SecureSettings.getValue("UBIMiGs");
    SecureSettings.setValue("UBIMiImei", imei);
    SecureSettings.setValue("UBIMiImsi", imsi);
    SecureSettings.setValue("UBISn", savedSn);
    SecureSettings.setValue("device_id", deviceId);
    SecureSettings.setValue("UBIUtdId", utdId);
    SecureSettings.setValue("UBIAid", aid);
    SecureSettings.setValue("UBICpParam", savedCpParam);
    SecureSettings.setValue("UBIMiFi", miFi);
    SecureSettings.setValue("UBIMiLs", miLs);
    SecureSettings.setValue("UBIMiGs", miGs);
    SecureManager.getInstance();
    // When SecureManager reports a change, this listener copies SecureSettings values back into
    // SettingFlags in encrypted form.
    SecureManager.addChangeListener(new EncryptChangeListener());
    SecureManager.getInstance();
    SecureManager.addCallback(new EmptySecureCallback());
    boolean firstInstall = InstallState.isFirstInstall(AppContextHolder.mContext);
    boolean upgradeInstall = InstallState.isUpgradeInstall(AppContextHolder.mContext);
    // On a plain launch, preset data is applied at once, but only when no "bizcustom_configs"
    // config is stored. After a first or upgrade install, it stays in usData for
    // StartupMessageListener to apply with the first-install flag.
    if ((!firstInstall) && (!upgradeInstall))
    {
      if (!ConfigStore.exists("bizcustom_configs"))
      {
        loadUsData();
        UpdateManager.getInstance().applyPresetData(usData, false, true);
        usData = null;
      }
    }
    else
    {
      loadUsData();
      // On a first or upgrade install, the resource list is saved right after the preset data is
      // loaded.
      ResListManager.getInstance().save();
    }
  }
}
