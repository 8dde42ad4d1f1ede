/*
 * Account hub: a lazily created singleton that receives network and config callbacks, updates
 * stored account data through AccountManager and AvatarStateStore, and reports each outcome to
 * AccountController as a numeric status dispatch. loginByLink decodes a login link and parses it
 * into an AccountInfo. Network login results arrive in onLoginResult, which may resend the login
 * with stored credentials before reporting. Profile, avatar and nickname callbacks merge server
 * values into the account and into the avatar audit state kept in shared preferences. Cooperating
 * account gateways come from config bytes, read from ConfigStore at init and later from onMessage,
 * and parseAccounts rebuilds them into accountList.
 */
package com.uc.infoflow.yunos.business.account;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.uc.base.system.SystemHelper;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.codec.CodecUtils;
import com.uc.util.BitmapUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.common.RequestHelper;
import com.uc.config.model.ConfigItem;
import com.uc.config.model.ConfigMessage;
import com.uc.config.model.ConfigParser;
import com.uc.config.service.ConfigListener;
import com.uc.config.service.ConfigSerializer;
import com.uc.config.CloudConfig;
import com.uc.config.ConfigStore;
import com.uc.infoflow.yunos.business.account.data.AccountData;
import com.uc.infoflow.yunos.business.account.data.AccountItem;
import com.uc.session.SessionNotifier;
import com.uc.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public final class AccountManager2 implements ConfigListener, AccountCallback {
	private static AccountManager2 instance;
	/**
	 * Given a back-reference to this manager in the constructor; fetchProfile and the login resend
	 * both send their requests through it.
	 */
	AccountNetwork network;
	public AccountManager accountStore;
	public ArrayList accountList;
	public boolean flagUnused;
	public boolean mobileBindPending;
	/**
	 * Login UI state: a successful login resets loginType to -1 and loginTip to empty, and
	 * updateNickname sets both.
	 */
	public AccountState loginState;
	/**
	 * Login type of the last resent login; onRetry uses it to choose which failure path to report.
	 */
	int lastLoginType;
	/**
	 * Number of resends in the current run of retryable statuses; cleared on status 20000, on
	 * 20003, and once the limit is reached.
	 */
	private int loginRetryCount;
	private AccountInfo currentAccount;
	private boolean hasCurrentAccount;

	private AccountManager2() {
		this.accountList = new ArrayList();
		this.flagUnused = false;
		this.mobileBindPending = false;
		this.network = new AccountNetwork();
		this.network.accountManager = this;
		this.accountStore = new AccountManager();
		this.loginState = new AccountState(this, (byte) 0);
	}

	/**
	 * Synchronized, so concurrent first calls still build only one instance.
	 */
	public static synchronized AccountManager2 getInstance() {
		if (instance == null) {
			instance = new AccountManager2();
		}
		return instance;
	}

	/** At start: the cooperating account gateways saved from the last config come back. */
	public static void init() {
		getInstance().parseAccounts(ConfigStore.getBytes("op_cooperate_acnt_gw"));
	}

	private void setLoginTip(String message) {
		this.loginState.loginTip = message;
	}

	/**
	 * Strips the scheme, decodes the text with CodecUtils, decodes those bytes with nativeM9Decode
	 * and parses the result. A null identifier or a failed text decode reports 100000001; a failed
	 * native decode or parse reports 100000002. On success the account is stored and its own
	 * status reported, and only then is the save task queued.
	 */
	public final void loginByLink(String identifier, String password, int mLoginType) {
		if (identifier == null) {
			notifyResult(100000001);
			return;
		}
		// Strip the login scheme prefix, matched as written first and then in lower case.
		String identifyLower = "UCCloud://ext:cs:userlogin:".toLowerCase();
		int indexRaw = identifier.indexOf("UCCloud://ext:cs:userlogin:");
		if (indexRaw >= 0) {
			// 27 is the length of the prefix as written, so the substring starts right after it.
			identifier = identifier.substring(27 + indexRaw);
		} else {
			int indexLower = identifier.indexOf(identifyLower);
			if (indexLower >= 0) {
				identifier = identifier.substring(indexLower + identifyLower.length());
			}
		}
		byte[] cipherData = CodecUtils.decode(identifier);
		if (cipherData == null) {
			notifyResult(100000001);
			return;
		}
		byte[] plainData = SystemHelper.getInstance().nativeM9Decode(cipherData);
		if (plainData == null) {
			notifyResult(100000002);
			return;
		}
		AccountParser parser = new AccountParser();
		if (!parser.parse(plainData)) {
			notifyResult(100000002);
			return;
		}
		AccountInfo info = new AccountInfo(parser);
		info.loginType = mLoginType;
		AccountManager.saveAccount(info);
		notifyResult(info.mStatus);
		saveAccount(info);
	}

	/**
	 * Posts an AccountSaveTask only when both the avatar URL and the uid are non-empty; otherwise
	 * nothing is queued.
	 */
	private void saveAccount(AccountInfo account) {
		if (account != null && !StringUtils.isEmpty(account.avatarUrl) && !StringUtils.isEmpty(account.mUid)) {
			TaskScheduler.post(1, new AccountSaveTask(this.network, account));
		}
	}

	/**
	 * Uses the cached account only while hasCurrentAccount is set, else asks accountStore;
	 * isLoggedIn depends on this returning null when no account is current.
	 */
	public final AccountInfo getCurrentAccount() {
		return (this.hasCurrentAccount ? this.currentAccount : accountStore.getCurrentAccount());
	}

	public final boolean isLoggedIn() {
		return getCurrentAccount() != null;
	}

	private static String getAccountPath(String uid) {
		return StoragePaths.getUserDataDir() + "account/" + uid;
	}

	/**
	 * Returns null when the file under account/<uid> is missing or when decoding throws; 300 by
	 * 300 is passed to BitmapUtil.decodeFile.
	 */
	public static Bitmap loadAvatar(String uid) {
		Bitmap bitmap = null;
		String path = getAccountPath(uid);
		if (!android.text.TextUtils.isEmpty(path)) {
			if (new File(path).exists()) {
				try {
					bitmap = BitmapUtil.decodeFile(path, 300, 300);
				} catch (Exception e) {
					AssertHelper.assertFail();
				}
			}
		}
		return bitmap;
	}

	@Override
	public final void onProfileUpdate(AccountInfo account, boolean update) {
		// Only status 20000 queues the save task, and the account is written to the store only if
		// no account is current yet; every status is still handed to the controller.
		int code = account.mStatus;
		if (code == 20000) {
			saveAccount(account);
			if (!isLoggedIn()) {
				AccountManager.saveAccount(account);
			}
		}
		AccountController.getInstance().handleResult(0, code, update);
	}

	@Override
	public final void onUserOperation(int flag, AccountInfo account) {
		// Status 50051 is rewritten to 20000 on both the account and the local copy, so it is
		// reported through the 103 path.
		int status = account.mStatus;
		if (status == 50051) {
			account.mStatus = 20000;
			status = 20000;
		}
		// Flags 50 and 52 reset the stored login status; flag 51 removes every stored account item
		// and deletes the avatar files.
		if (flag == 50 || flag == 52) {
			AccountManager.resetLoginStatus(account);
		} else if (flag == 51) {
			AccountData accountData = AccountManager.loadAccountData();
			if (accountData != null && accountData.accounts != null && accountData.accounts.size() != 0) {
				// Iterate a clone so removals from accountData.accounts don't shift the indices being
				// walked. Every non-null item is removed.
				ArrayList itemArray = (ArrayList) accountData.accounts.clone();
				AccountItem item = null;
				for (int index = 0; index < itemArray.size(); index++) {
					item = (AccountItem) itemArray.get(index);
					if (item != null) {
						accountData.accounts.remove(item);
					}
				}
				// Saved before the files are removed; the directory is deleted after its children
				// because File.delete fails on a non-empty directory.
				AccountManager.saveAccountData(accountData);
				File file = new File(StoragePaths.getUserDataDir() + "account");
				if (file.exists()) {
					File[] children = file.listFiles();
					if (children != null) {
						for (File child : children) {
							child.delete();
						}
					}
					file.delete();
				}
			}
		}
		// Every flag clears the saved platform name before the result is reported.
		saveLoginPlatform("");
		notifyLoginState(flag, status);
	}

	@Override
	public final void onUserOperationFailed(int flag, int errorCode) {
		// On failure, only flag 50 resets the current account's login status.
		if (flag == 50) {
			AccountInfo account = getCurrentAccount();
			if (account != null) {
				AccountManager.resetLoginStatus(account);
			}
		}
		notifyLoginState(flag, errorCode);
	}

	@Override
	public final void onSessionStart() {
		AccountController.getInstance().dispatchStatus(108, -1, -1);
	}

	@Override
	public final void onStatus(int status) {
		notifyStatus(0, status);
	}

	@Override
	public final void onError(int intBuff, int errorCode) {
		notifyStatus(intBuff, errorCode);
	}

	@Override
	public final void onLoginResult(int loginType, AccountInfo account) {
		int status = account.mStatus;
		// Stored before any check, so failed results are saved too; for loginType 2, any status
		// other than 20000 also logs out all accounts.
		AccountManager.saveAccount(account);
		if (loginType == 2 && status != 20000) {
			AccountManager.logoutAll();
		}
		// Statuses 51001 and 53000 are retried up to three times with the stored credentials.
		if (loginType != 1011) {
			if (status == 51001 || status == 53000) {
				if (loginRetryCount < 3) {
					if (account == null) {
						notifyStatus(loginType, 100000001);
						return;
					}
					// Remembered so that onRetry can report a failure for this type if the resend
					// fails.
					lastLoginType = loginType;
					loginRetryCount += 1;
					if (account.mobile != null && account.token != null) {
						this.network.loginWithAccount(loginType, account);
						return;
					}
					notifyStatus(loginType, 100000001);
					return;
				}
				// Limit reached: the counter is reset and the status falls through to be reported.
				// Example: three 51001 results raise the count to 1, 2 and 3, each with a resend;
				// the fourth reports 51001.
				loginRetryCount = 0;
			}
		}
		if (status == 20000) {
			loginRetryCount = 0;
			// Type 1011 stores the mobile number instead of queuing the save task; every
			// successful type then fetches the profile with type 1.
			if (loginType == 1011) {
				String mobile = account.mobile;
				AvatarStateStore.getInstance();
				AvatarStateStore.putString("account_last_login_mobile", mobile);
			} else {
				saveAccount(account);
			}
			fetchProfile(account, 1);
			AccountState state = this.loginState;
			state.loginType = -1;
			state.loginTip = "";
			// A pending mobile bind is dropped only once the error tips have been shown.
			if (this.mobileBindPending) {
				AvatarStateStore.getInstance();
				if (AvatarStateStore.hasShownErrorTips()) {
					this.mobileBindPending = false;
				}
			}
		} else {
			if (status == 20003) {
				loginRetryCount = 0;
			}
		}
		notifyStatus(loginType, status);
	}

	/**
	 * Signals an account change whenever an account is current, then dispatches 105 for 20000 or
	 * 106 for any other code, with the code as the first argument.
	 */
	private static void notifyResult(int intBuff) {
		AccountController controller = AccountController.getInstance();
		AccountInfo currentAccount = getInstance().getCurrentAccount();
		if (currentAccount != null) {
			SessionNotifier.notifyAccountChanged();
		}
		if (intBuff == 20000) {
			controller.dispatchStatus(105, intBuff, -1);
		} else {
			controller.dispatchStatus(106, intBuff, -1);
		}
	}

	private static void notifyStatus(int status, int errorCode) {
		AccountController.getInstance().handleResult(status, errorCode, false);
	}

	/**
	 * On 20000, dispatches 103 with the login type and signals an account change; otherwise 104
	 * carries both the type and the code.
	 */
	private static void notifyLoginState(int loginType, int errorCode) {
		AccountController controller = AccountController.getInstance();
		if (errorCode == 20000) {
			controller.dispatchStatus(103, loginType, -1);
			SessionNotifier.notifyAccountChanged();
		} else {
			controller.dispatchStatus(104, loginType, errorCode);
		}
	}

	@Override
	public final void onProfileSync(AccountInfo loginInfo, String url, int auditState, String localUrl, String nickname, String mobile, int mobileState) {
		if (loginInfo != null) {
			if (auditState != -1) {
				if (2 != auditState) {
					if (StringUtils.isNotEmpty(url) && (StringUtils.isEmpty(loginInfo.avatarUrl) || !loginInfo.avatarUrl.equals(url))) {
						loginInfo.avatarUrl = url;
						saveAccount(loginInfo);
						AccountManager.updateAvatarUrl(loginInfo);
					}
					if (1 != auditState) {
						saveAvatarAuditState(auditState);
					} else {
						saveAvatarAuditState(-1);
					}
				} else {
					AvatarStateStore.getInstance();
					if (AvatarStateStore.getAvatarAuditState() == 0) {
						this.mobileBindPending = true;
						AccountController.getInstance().dispatchStatus(121, -1, -1);
						saveAvatarAuditState(auditState);
					} else {
						AvatarStateStore.getInstance();
						if (2 == AvatarStateStore.getAvatarAuditState() && !this.mobileBindPending) {
							// An empty localUrl deletes the cached avatar file and clears the url;
							// otherwise a differing localUrl replaces it.
							if (StringUtils.isEmpty(localUrl)) {
								String uid = loginInfo.mUid;
								if (!StringUtils.isEmpty(uid)) {
									String path = getAccountPath(uid);
									File file = new File(path);
									if (file.exists()) {
										file.delete();
									}
								}
								loginInfo.avatarUrl = "";
								AccountManager.updateAvatarUrl(loginInfo);
								AccountController.getInstance().notifyAccountChanged();
							} else if (!loginInfo.avatarUrl.equals(localUrl)) {
								loginInfo.avatarUrl = localUrl;
								saveAccount(loginInfo);
								AccountManager.updateAvatarUrl(loginInfo);
							}
							saveAvatarAuditState(-1);
						}
					}
				}
			}
			if (StringUtils.isNotEmpty(nickname) && (StringUtils.isEmpty(loginInfo.nickname) || !loginInfo.nickname.equals(nickname))) {
				loginInfo.nickname = nickname;
				AccountManager.updateNickname(loginInfo);
			}
			AvatarStateStore.getInstance();
			// Stored even when empty; an empty mobile with mobileState 1 also triggers a
			// profile-updated notification.
			AvatarStateStore.putString("account_mobile", mobile);
			if (StringUtils.isEmpty(mobile) && 1 == mobileState) {
				AccountController.getInstance().notifyProfileUpdated();
			}
		}
	}

	@Override
	public final void onBind(AccountInfo account, boolean success) {
		// Only a successful bind copies a non-null message into the matching stored item; 122 is
		// dispatched in every case.
		if (success) {
			AccountData accountData = AccountManager.loadAccountData();
			if (accountData != null) {
				AccountItem item = AccountManager.findAccountByUid(account.mUid, accountData);
				if (item != null) {
					String message = account.message;
					if (message != null) {
						item.message = message;
					}
					AccountManager.saveAccountData(accountData);
				}
			}
		}
		AccountController.getInstance().dispatchStatus(122, -1, -1);
	}

	/**
	 * Written through DensityUtil.apply on the editor; onProfileSync stores -1 for audit state 1
	 * and after resolving a state of 2.
	 */
	private static void saveAvatarAuditState(int state) {
		AvatarStateStore.getInstance();
		SharedPreferences.Editor editor = AvatarStateStore.preferences.edit();
		editor.putInt("avatar_audit_state", state);
		DensityUtil.apply(editor);
	}

	@Override
	public final void uploadAvatar(AccountInfo account, String imagePath, String avatarUrl, int auditState) {
		if (account != null) {
			String path = getAccountPath(account.mUid);
			try {
				InputStream inputStream = new FileInputStream(imagePath);
				accountStore.saveAvatarFile(path, inputStream);
				account.avatarUrl = avatarUrl;
				AccountManager.updateAvatarUrl(account);
			} catch (FileNotFoundException e) {
				AssertHelper.logException();
			}
			this.mobileBindPending = 2 == auditState;
			saveAvatarAuditState(auditState);
			AccountController.getInstance().notifyAvatarChanged();
		}
	}

	@Override
	public final void saveAvatar(InputStream inputStream, AccountInfo account) {
		if (inputStream != null && account != null) {
			String path = getAccountPath(account.mUid);
			accountStore.saveAvatarFile(path, inputStream);
		}
	}

	@Override
	public final void updateNickname(AccountInfo info, String nickname, int i) {
		if (info != null) {
			if (2 != i) {
				info.nickname = nickname;
				AccountManager.updateNickname(info);
				setLoginTip("");
			} else {
				setLoginTip(nickname);
			}
			this.loginState.loginType = i;
			AccountController.getInstance().dispatchStatus(119, -1, -1);
		}
	}

	/**
	 * Sends request 1009 only when cloud config has a non-empty op_get_profile url; otherwise no
	 * profile request is made.
	 */
	final void fetchProfile(AccountInfo account, int profileType) {
		AccountNetwork network = this.network;
		AccountRequest request = new AccountRequest(network, 1009, account);
		String profileUrl = CloudConfig.getInstance().getValue("op_get_profile");
		if (!StringUtils.isEmpty(profileUrl)) {
			request.put("req_url", profileUrl);
			request.profileType = profileType;
			request.setRequireLogin(true);
			RequestHelper.prepare(request, true);
			request.putHeader("User-Agent", AccountNetwork.getUserAgent());
			network.requestQueue.submit(request);
		}
	}

	public static void setErrorTipsShown(boolean shown) {
		AvatarStateStore.getInstance();
		SharedPreferences.Editor editor = AvatarStateStore.preferences.edit();
		editor.putBoolean("have_shown_error_tips", shown);
		DensityUtil.apply(editor);
	}

	public static void saveLoginPlatform(String platform) {
		AvatarStateStore.getInstance();
		AvatarStateStore.putString("account_logined_platform_name", platform);
	}

	@Override
	public final void onMessage(ConfigMessage message) {
		if (message != null) {
			String type = message.getType();
			if ("op_cooperate_acnt_gw".equals(type)) {
				byte[] data = ConfigSerializer.serialize(message);
				if (data != null) {
					if (message.saveFlag == 1) {
						TaskScheduler.post(0, new CooperateMessageTask(this, type, data));
						message.saveFlag = 0;
					}
					parseAccounts(data);
				}
			}
		}
	}

	/**
	 * Replaces accountList with one CooperateAccount per parsed item; null bytes or a failed parse
	 * keep the previous list.
	 */
	public final void parseAccounts(byte[] dataBuff) {
		if (dataBuff != null) {
			ConfigParser parser = new ConfigParser();
			if (parser.parse(dataBuff)) {
				this.accountList.clear();
				ArrayList accParserList = parser.items;
				CooperateAccount item = null;
				for (int index = 0; index < accParserList.size(); index++) {
					item = new CooperateAccount((ConfigItem) accParserList.get(index));
					this.accountList.add(item);
				}
			}
		}
	}

	/**
	 * This and the callbacks below each forward to a single controller dispatch code, placing the
	 * flag or error in the argument slot that code uses.
	 */
	@Override
	public final void onVerificationSent(int flag) {
		AccountController.getInstance().dispatchStatus(110, flag, -1);
	}

	@Override
	public final void onVerificationFailed(int intBuff) {
		AccountController.getInstance().dispatchStatus(111, -1, intBuff);
	}

	@Override
	public final void onPasswordUpdateFailed(int flag) {
		AccountController.getInstance().dispatchStatus(114, flag, -1);
	}

	@Override
	public final void onMobileUpdateFailed(int flag) {
		AccountController.getInstance().dispatchStatus(116, flag, -1);
	}

	@Override
	public final void onBindFailed(int flag) {
		AccountController.getInstance().dispatchStatus(123, flag, -1);
	}

	@Override
	public final void onAvatarUploadFailed(int errorCode) {
		AccountController.getInstance().dispatchStatus(118, errorCode, -1);
	}

	@Override
	public final void onNicknameUpdateFailed(int error) {
		AccountController.getInstance().dispatchStatus(120, error, -1);
	}

	@Override
	public final void onUnbindFailed(int error) {
		AccountController.getInstance().dispatchStatus(125, error, -1);
	}

	@Override
	public final void onRequestFailed(int error) {
		AccountController.getInstance().dispatchStatus(126, error, -1);
	}

	@Override
	public final void onVerificationError(int errorCode, int intBuff) {
		AccountController.getInstance().dispatchStatus(112, intBuff, errorCode);
	}

	@Override
	public final void onPasswordUpdated() {
		AccountController.getInstance().dispatchStatus(113, -1, -1);
	}

	@Override
	public final void onMobileUpdated() {
		AccountController.getInstance().dispatchStatus(115, -1, -1);
	}

	@Override
	public final void onUnbind() {
		AccountController.getInstance().dispatchStatus(124, -1, -1);
	}

	/**
	 * Reports 100000001 for the last resent login type: types 0 and 2 through notifyStatus, 50, 51
	 * and 52 through notifyLoginState, and any other type not at all.
	 */
	@Override
	public final void onRetry() {
		if ((lastLoginType == 0 || lastLoginType == 2)) {
			notifyStatus(lastLoginType, 100000001);
		} else {
			if ((lastLoginType == 50 || lastLoginType == 52 || lastLoginType == 51)) {
				notifyLoginState(lastLoginType, 100000001);
			}
		}
	}
}
