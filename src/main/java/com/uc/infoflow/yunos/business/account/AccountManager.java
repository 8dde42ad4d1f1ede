/*
 * Persists all accounts as one AccountData record under the storage keys "account" and
 * "data_account". Every change loads the whole record, edits its items and writes it all back.
 * Items are matched by uid. Item status 2002 marks an item logged in and 2001 marks it logged out.
 * getLatestAccount picks the logged-in item with the newest lastLoginTime. getCurrentAccount calls
 * it directly on the main thread; on other threads it posts the call through ResultWaitRunnable
 * and waits up to 2000 ms. Avatar bytes are written by AvatarSaveTask on scheduler queue 1.
 */
package com.uc.infoflow.yunos.business.account;

import android.text.TextUtils;

import com.uc.base.util.assistant.ResultRunnable;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.account.data.AccountData;
import com.uc.infoflow.yunos.business.account.data.AccountExtra;
import com.uc.infoflow.yunos.business.account.data.AccountItem;
import com.uc.infoflow.yunos.business.account.data.AccountSetting;
import com.uc.infoflow.yunos.business.account.data.AccountTag;
import com.uc.base.system.state.AppState;
import com.uc.storage.Storage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class AccountManager {

    /**
     * 将缓存数据保存起来
     */
    public static void saveAccount(AccountInfo account) {
        if (account != null) {
            // 初始化Account数据类型
            AccountData data = loadAccountData();
            if (data == null) {
                data = new AccountData();
            }

            // 检查用户缓存是否已经存在
            AccountItem item = findAccountByUid(account.mUid, data);
            boolean isNewUser = item == null;    // 是否是新用户
            // Stores whether this uid was already saved before this call.
            AppState.setBoolean("1909c26db08c1888e0a1800490e0ad15", !isNewUser);
            if (item == null) {
                item = new AccountItem();

                // A new item starts with remember_password_opt set to "0", which convertToInfo
                // reads back as not remembered.
                AccountSetting setting = new AccountSetting();
                setting.key = "remember_password_opt";
                setting.value = "0";
                item.settings.add(setting);

                data.accounts.add(item);
            }

            // Server statuses 20000 and 20003 are stored as 2002. Every other status, 0 included,
            // is stored as 2001.
            int status = 2001;
            if (account.mStatus == 20000 || account.mStatus == 20003) {
                status = 2002;
            }
            item.status = status;
            
            // 登陆成功才保存
            if (2002 == status) {
                // The time is stored in seconds, cut to int. Example: 5,000,000 ms becomes 5000.
                // Mobile is kept only on success, and the token only when the password is also
                // remembered, so a failed login never overwrites either.
                item.lastLoginTime = (int)(System.currentTimeMillis() / 1000);
                if (account.mobile != null) {
                    item.mobile = account.mobile;
                }
                if (account.rememberPassword && account.token != null) {
                    item.token = account.token;
                }
            }

            // Null fields keep the stored values. loginType and uid are always overwritten, and a
            // null mUid is stored as the text "null".
            if (account.message != null) {
                item.message = account.message;
            }
            if (account.nickname != null) {
                item.nickname = account.nickname;
            }
            item.loginType = String.valueOf(account.loginType);
            item.uid = String.valueOf(account.mUid);
            if (account.avatarUrl != null) {
                item.avatarUrl = account.avatarUrl;
            }

            String thrirdpartyName = account.thirdPartyName;
            // Extra is replaced by a new object on every save, so third-party fields missing from
            // this account end up empty.
            AccountExtra extra = new AccountExtra();
            if (thrirdpartyName != null) {
                extra.thirdPartyName = thrirdpartyName;
            }
            String thirdpartyId = account.thirdPartyId;
            if (thirdpartyId != null) {
                extra.thirdPartyId = thirdpartyId;
            }
            item.extra = extra;

            ArrayList metaList = account.metaList;
            if (metaList != null) {
                // Each meta item appends one tag to the item's existing tags. A null value gives a
                // tag with no name.
                Iterator iterator = metaList.iterator();
                while (iterator.hasNext()) {
                    RawMetaItem m = (RawMetaItem) iterator.next();
                    
                    AccountTag tag = new AccountTag();
                    String val = null;
                    if (m.value != null) {
                        val = m.value.toString();
                    }
                    if (val != null) {
                        tag.name = val;
                    }
                    
                    item.tags.add(tag);
                }
            }
            
            // The remember flag is rewritten only on success, so a failed login keeps the earlier
            // choice.
            for (AccountSetting setting : (ArrayList<AccountSetting>) item.settings) {
                if ("remember_password_opt".equals(setting.key)
                        && 2002 == status) {
                    // 记住密码
                    setting.value = account.rememberPassword ? "1" : "0";
                }
            }
            saveAccountData(data);
        }
    }

    /**
     * 根据注销结果重置本地用户的登录状态
     * 
     * @param account 注销服务器反馈
     */
    public static void resetLoginStatus(AccountInfo account) {
        if (account != null) {
            AccountData data = loadAccountData();
            if (data == null || data.accounts == null || data.accounts.size() == 0) {
                return;
            }

            // 找到用户缓存
            for (AccountItem item : (ArrayList<AccountItem>) data.accounts) {
                if (item == null) {
                    continue;
                }
                
                // 清空本地缓存
                int status = account.mStatus;
                // Only results 20000 and 50051 log out, and they log out every stored item, not
                // just this account's uid. For any other result the record is written back
                // unchanged.
                if (status == 20000 || status == 50051) {
                    item.status = 2001;
                    item.message = "";
                    if (item.extra != null) {
                        item.extra = new AccountExtra();
                    }
                }
            }
            saveAccountData(data);
        }
    }

    /**
     * 退出所有用户<br>
     * <b>强制执行</b>
     */
    public static void logoutAll() {
        // 清空登录状态
        AccountData data = loadAccountData();
        if (data == null || data.accounts == null) {
            return;
        }

        // 清空local，所有用户置logout
        for (AccountItem item : (ArrayList<AccountItem>) data.accounts) {
            if (item == null) {
                continue;
            }

            // 清空本地缓存
            item.status = 2001;
            item.message = "";
            if (item.extra != null) {
                item.extra = new AccountExtra();
            }
        }
        saveAccountData(data);
    }

    /**
     * Returns the first item whose uid equals the given one. A null uid, null data or null list
     * gives null.
     */
    static AccountItem findAccountByUid(String uid, AccountData data) {
        if (uid == null) {
            return null;
        }

        // 查找缓存
        if (data == null || data.accounts == null) {
            return null;
        }

        for (AccountItem item : (ArrayList<AccountItem>) data.accounts) {
            if (item != null) {
                // 根据用户ID确定用户
                if (uid.equals(item.uid)) {
                    return item;
                }
            }
        }
        return null;
    }

    final AccountInfo getLatestAccount() {
        AccountData data = loadAccountData();
        if (data == null || data.accounts == null
                || data.accounts.size() == 0) {
            return null;
        }

        AccountItem logined = null;
        AccountItem lastlogined = null;
        int maxLTime = -1;

        for (AccountItem item : (ArrayList<AccountItem>) data.accounts) {
            if (item == null) {
                continue;
            }

            int state = item.status;
            int time = item.lastLoginTime;
            
            // The strict comparison keeps the earlier item when two times are equal. Example:
            // logged-in items at 300, 100 and 300 return the first 300.
            if (2002 == state) {
                // 查找最近的登陆用户
                if (time > maxLTime) {
                    logined = item;
                    maxLTime = time;
                }
                lastlogined = item;
            }
        }
        
        // maxLTime starts at -1, so falling back to the last logged-in item in list order happens
        // only when every logged-in item has a time of -1 or less.
        if (logined == null && lastlogined != null) {
            logined = lastlogined;
        }
        
        return logined == null ? null : convertToInfo(logined);
    }

    /**
     * 获取当前用户
     */
    final AccountInfo getCurrentAccount() {
        if (TaskScheduler.isMainThread()) {
            return getLatestAccount();
        }
        
        // Off the main thread, ResultWaitRunnable runs getLatestAccount on queue 2, stores the
        // result in r.result and notifies o. EmptyTask is the callback given to postWithCallback.
        Object o = new Object();
        ResultRunnable r = new EmptyTask(this);

        TaskScheduler.postWithCallback(2, new ResultWaitRunnable(this, r, o), r);

        synchronized (o) {
            try {
                // Waits at most 2000 ms and then returns whatever r.result holds, even if the read
                // has not finished. An interrupt ends the wait early and is swallowed.
                o.wait(2000);
            } catch (InterruptedException e) {
            }
        }

        return (AccountInfo) r.result;
    }

    public static AccountInfo convertToInfo(AccountItem item) {
        if (item == null) {
            return null;
        }

        AccountInfo info = new AccountInfo();
        info.mUid = item.uid;
        info.mobile = item.mobile;
        info.nickname = item.nickname;
        info.token = item.token;
        info.avatarUrl = item.avatarUrl;
        
        // 以第一个 remember_password_opt 设置为准
        boolean isRemember = false;
        // Only the first remember_password_opt entry counts. Any value other than "0" means
        // remembered.
        if (item != null && item.settings != null && item.settings.size() != 0) {
            Iterator i = item.settings.iterator();
            while (i.hasNext()) {
                AccountSetting setting = (AccountSetting) i.next();
                if (setting != null && "remember_password_opt".equals(setting.key)) {
                    isRemember = !setting.value.equals("0");
                    break;
                }
            }
        }
        
        info.rememberPassword = isRemember;
        info.message = item.message;
        info.lastLoginTime = item.lastLoginTime;
        info.mStatus = item.status;
        
        // An unparsable loginType falls back to 0. An empty one leaves the field at its default of
        // 0.
        if (!TextUtils.isEmpty(item.loginType)) {
            info.loginType = StringUtils.parseInt(item.loginType, 0);
        }
        return info;
    }

    /**
     * 缓存头像
     * 
     * @param path 头像路径
     * @param in 流
     */
    public final void saveAvatarFile(String path, InputStream in) {
        // The write runs on queue 1 and the caller returns at once. A notification follows only if
        // the write succeeds.
        TaskScheduler.post(1, new AvatarSaveTask(this, path, in));
    }

    /**
     * 更新昵称
     */
    public static void updateNickname(AccountInfo item) {
        if (item != null) {
            AccountData data = loadAccountData();
            if (data != null) {
                AccountItem account = findAccountByUid(item.mUid, data);
                // Both update methods change nothing when the uid is not stored. With a null new
                // value, the record is still written back unchanged.
                if (account != null) {
                    String profileNickname = item.nickname;
                    if (profileNickname != null) {
                        account.nickname = profileNickname;
                    }
                    saveAccountData(data);
                }
            }
        }
    }

    /**
     * 更新用户头像
     */
    public static void updateAvatarUrl(AccountInfo item) {
        if (item != null) {
            AccountData data = loadAccountData();
            if (data != null) {
                AccountItem account = findAccountByUid(item.mUid, data);
                if (account != null) {
                    String profileAvatarUrl = item.avatarUrl;
                    if (profileAvatarUrl != null) {
                        account.avatarUrl = profileAvatarUrl;
                    }
                    saveAccountData(data);
                }
            }
        }
    }

    public static AccountData loadAccountData() {
        AccountData data = null;
        try {
            // Any failure while reading storage is treated as no data and gives null.
            data = (AccountData) Storage.get("account", "data_account", AccountData.class);
        } catch (Exception e) {
        }
        return data;
    }

    static void saveAccountData(AccountData data) {
        Storage.put("account", "data_account", data);
    }
}
