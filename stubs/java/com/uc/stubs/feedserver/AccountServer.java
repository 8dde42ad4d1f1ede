package com.uc.stubs.feedserver;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account server and the WeChat token server the app signs in with, which can't
 * be had; the feed server answers their paths with it (the cloud params op_* and
 * wechat_access_token_url point there, see cd/1.json). Each answer is made from the request:
 *
 * POST /account/sms_code (mobile): sends the sign-in code of a mobile number (1 and ten digits;
 * else status 50001). There is no phone to send it to: the code of a number is its last four
 * digits, good for one sign-in.
 * POST /account/sms_login (mobile, sms_code): the account of that number when the code is the one
 * sent to it, else status 53000.
 * GET /sns/oauth2/access_token (code): the WeChat token of an auth code and the openid of its user.
 * POST /account/thirdparty_login (token, thirdparty_id, thirdparty_name): the account of that
 * openid when the token is the one given for it, else status 50065.
 * POST /account/profile (uid, ticket): the profile of the signed-in account, else status 50072.
 * POST /account/update_profile (nickname, imei): a nickname of 2 to 20 characters is taken, else
 * 50001; it becomes the nickname of the account the device (imei) signed in last, which later
 * sign-ins and profiles answer.
 * POST /account/logout: status 20000.
 *
 * An account's answer is the app's form: {"status":"20000", "thirdparty_id", "thirdparty_name",
 * "body":{"message": the session ticket, "profile":{"uid", "nickname", "mobile", "token"}}}; its
 * uid is made from the number or the openid, so the same number is the same account.
 */
final class AccountServer {
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private final Map<String, String> tickets = new ConcurrentHashMap<String, String>();
    private final Map<String, JSONObject> profiles = new ConcurrentHashMap<String, JSONObject>();
    /** The uid of the account each device (imei) signed in last. */
    private final Map<String, String> devices = new ConcurrentHashMap<String, String>();

    /** The answer to a request of one of these paths, null for any other path. */
    JSONObject answer(String path, Map<String, String> params) throws Exception {
        if (path.equals("/account/sms_code")) {
            String mobile = value(params, "mobile");
            if (!mobile.matches("1\\d{10}")) {
                return status(50001);
            }
            codes.put(mobile, mobile.substring(mobile.length() - 4));
            return status(20000);
        } else if (path.equals("/account/sms_login")) {
            String mobile = value(params, "mobile");
            String code = codes.get(mobile);
            if (code == null || !code.equals(value(params, "sms_code"))) {
                return status(53000);
            }
            codes.remove(mobile);
            return account("mobile:" + mobile, "用户" + mobile.substring(mobile.length() - 4), mobile, value(params, "imei"));
        } else if (path.equals("/sns/oauth2/access_token")) {
            String code = value(params, "code");
            if (code.length() == 0) {
                return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
            }
            String openid = "wx" + hash(code).substring(0, 12);
            String token = "wxtoken-" + hash(openid + code).substring(0, 16);
            tokens.put(token, openid);
            return new JSONObject().put("access_token", token).put("expires_in", 7200).put("openid", openid)
                    .put("scope", value(params, "scope").length() == 0 ? "snsapi_userinfo" : value(params, "scope"));
        } else if (path.equals("/account/thirdparty_login")) {
            String openid = value(params, "thirdparty_id");
            if (!openid.equals(tokens.get(value(params, "token")))) {
                return status(50065);
            }
            String name = value(params, "thirdparty_name");
            return account(name + ":" + openid, "微信用户" + openid.substring(openid.length() - 4), null, value(params, "imei"))
                    .put("thirdparty_id", openid).put("thirdparty_name", name);
        } else if (path.equals("/account/profile")) {
            String uid = value(params, "uid");
            if (!tickets.containsKey(uid) || !tickets.get(uid).equals(value(params, "ticket"))) {
                return status(50072);
            }
            return status(20000).put("body", new JSONObject().put("profile", profiles.get(uid)));
        } else if (path.equals("/account/update_profile")) {
            String nickname = value(params, "nickname");
            if (nickname.length() < 2 || nickname.length() > 20) {
                return status(50001);
            }
            String uid = devices.get(value(params, "imei"));
            if (uid != null) {
                profiles.get(uid).put("nickname", nickname);
            }
            return status(20000);
        } else if (path.equals("/account/logout")) {
            return status(20000);
        }
        return null;
    }

    /** Signs in the account of the key on the device: its profile, a new session ticket. */
    private JSONObject account(String key, String nickname, String mobile, String device) throws Exception {
        String uid = String.valueOf(Long.parseLong(hash(key).substring(0, 8), 16));
        JSONObject profile = profiles.get(uid);
        if (profile == null) {
            profile = new JSONObject().put("uid", uid).put("nickname", nickname).put("token", "token-" + hash(uid).substring(0, 16));
            if (mobile != null) {
                profile.put("mobile", mobile);
            }
            profiles.put(uid, profile);
        }
        String ticket = "ticket-" + hash(uid + System.nanoTime()).substring(0, 16);
        tickets.put(uid, ticket);
        devices.put(device, uid);
        return status(20000).put("body", new JSONObject().put("message", ticket).put("profile", profile));
    }

    private static JSONObject status(int status) throws Exception {
        return new JSONObject().put("status", String.valueOf(status));
    }

    private static String value(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    private static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
