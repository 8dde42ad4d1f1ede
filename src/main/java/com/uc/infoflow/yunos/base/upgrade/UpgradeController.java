package com.uc.infoflow.yunos.base.upgrade;

import android.os.Message;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.config.model.ConfigMessage;
import com.uc.config.service.ConfigListener;
import com.uc.config.service.ConfigSerializer;
import com.uc.framework.AbstractController;
import com.uc.framework.MsgDef;
import com.uc.framework.core.Environment;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.upgrade.model.UpgradeResult;
import com.uc.update.UpdateResult;
import com.uc.update.manager.ResListManager;
import com.uc.update.manager.UpdateManager;
import com.uc.update.manager.UpdateServer;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The settings' update check (MSG_CHECK_UPDATE): asks the update server (update_type "upgrade")
 * and tells the settings what it offers: the package of the app's resource code UPGRADE_CODE
 * ({"version", "url", "backup_url", "size", "md5"}) as MSG_UPDATE_CHECK_RESULT with the text of
 * the new version, none as MSG_UPDATE_CHECK_RESULT without (the latest version), a failed request
 * as MSG_UPDATE_CHECK_FINISHED.
 */
public final class UpgradeController extends AbstractController implements ConfigListener {
    public static final String UPGRADE_CODE = "ucnews_upgrade";
    /** The kind of the check's update request. */
    static final int KIND_CHECK = 5;
    private volatile UpgradeResult offered;

    public UpgradeController(Environment env) {
        super(env);
        UpdateManager.getInstance().registerHandler(UPGRADE_CODE, this);
        UpdateManager.getInstance().addUpdateListener(this);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != MsgDef.MSG_CHECK_UPDATE) {
            return;
        }
        UpdateServer server = ResListManager.getInstance().getServer();
        if (server == null) {
            sendMessage(MsgDef.MSG_UPDATE_CHECK_FINISHED);
            return;
        }
        offered = null;
        HashMap params = new HashMap();
        params.put("server", server);
        params.put("server_type", String.valueOf(server.serverType));
        params.put("update_type", "upgrade");
        UpdateManager.getInstance().taskQueue.enqueue(UpdateManager.buildRequest(server.url, KIND_CHECK, params));
    }

    /** The package the update server offers. */
    @Override
    public final void onMessage(ConfigMessage message) {
        try {
            JSONObject data = new JSONObject(new String(ConfigSerializer.toBytes(message), "UTF-8"));
            UpgradeResult result = new UpgradeResult();
            result.mVersion = data.optString("version");
            result.downloadUrl = data.optString("url");
            result.backupUrl = data.optString("backup_url");
            result.fileSize = data.optInt("size");
            result.fileMd5 = data.optString("md5");
            offered = result;
        } catch (Exception e) {
            offered = null;
        }
    }

    @Override
    public final void onUpdate(UpdateResult result) {
        if (result.type != KIND_CHECK) {
            return;
        }
        if (result.error != 0) {
            sendMessage(MsgDef.MSG_UPDATE_CHECK_FINISHED);
            return;
        }
        UpgradeResult upgrade = offered;
        String text = upgrade != null && upgrade.isValid()
                ? String.format(ResourceUtil.getString(R.string.upgrade_new_version), upgrade.mVersion) : null;
        sendMessage(MsgDef.MSG_UPDATE_CHECK_RESULT, 0, 0, text);
    }
}
