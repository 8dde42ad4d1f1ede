package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * The targets a share can go to, freshly read on each call: WeChat friends and moments and copy
 * link, which the app sends itself, then every other app that takes a shared text. A target gets
 * its intent when it is chosen.
 */
public final class ShareTargetList {

    public final ArrayList getTargets() {
        ArrayList targets = new ArrayList();
        ThemePackage theme = ThemeManager.getInstance().theme;
        targets.add(new ShareTarget("WechatFriends", ThemePackage.getString(R.string.infoflow_menu_wechat),
                theme.getDrawable("infoflow_menu_item_wechat.xml"), ShareTarget.TYPE_PLATFORM));
        targets.add(new ShareTarget("WechatTimeline", ThemePackage.getString(R.string.infoflow_menu_wechatlines),
                theme.getDrawable("infoflow_menu_item_wechatlines.xml"), ShareTarget.TYPE_PLATFORM));
        targets.add(new ShareTarget("CopyLink", ThemePackage.getString(R.string.infoflow_menu_copy),
                theme.getDrawable("infoflow_menu_copy.png"), ShareTarget.TYPE_PLATFORM));
        Context context = AppContextHolder.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        List apps = pm.queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("text/plain"), 0);
        for (Object o : apps) {
            ResolveInfo info = (ResolveInfo) o;
            if (info.activityInfo == null || context.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            // The id is the activity's flattened component name.
            targets.add(new ShareTarget(info.activityInfo.packageName + "/" + info.activityInfo.name,
                    String.valueOf(info.loadLabel(pm)), info.loadIcon(pm), ShareTarget.TYPE_INTENT));
        }
        return targets;
    }

    public final ArrayList getChannels() {
        return getTargets();
    }

    public final ArrayList loadTargets() {
        return getTargets();
    }
}
