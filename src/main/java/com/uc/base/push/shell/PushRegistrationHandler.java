/*
 * Manages registration with two push channels, agoo through PushRegisterHolder and mi through
 * MiPushApiHolder, and keeps their settings and results in PushPrefs. REGISTER stores the settings
 * and starts each registration whose keys are present. SEND_REGISTER_RESULT records device IDs and
 * confirmed aliases, tags and IDs, then forwards the result to the client as RECV_REGISTER_RESULT.
 * UNREGISTER stops the chosen channels and clears their stored values. Each bind helper compares
 * the wanted value with the last confirmed one, so a bind is requested again on later REGISTER or
 * result messages until its success is stored.
 */
package com.uc.base.push.shell;

import android.content.Context;
import android.text.TextUtils;

import com.uc.base.push.agoo.PushRegisterHolder;
import com.uc.base.push.client.PParameter;
import com.uc.base.push.client.PushClient;
import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.mi.MiPushApiHolder;

public class PushRegistrationHandler extends AbsPushHandler {
    public PushRegistrationHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
    }

    public void handlePMessage(PushMessage message) {
        if (message == null) {
            return;
        }
        int msgid = message.getID();
        String status;
        String action;
        String payload;
        String resultCode;
        String sAgooAppSeret;
        String sAgooTTID;
        if (msgid == PParameter.ID.REGISTER) {
            // Each value is saved as the message holds it, and the checks below read values back
            // from PushPrefs, so the stored state decides what gets registered.
            PushPrefs.saveValue(mContext, "buildin_key_agoo_appkey", message.getString("buildin_key_agoo_appkey"));
            PushPrefs.saveValue(mContext, "buildin_key_agoo_appsecret", message.getString("buildin_key_agoo_appsecret"));
            PushPrefs.saveValue(mContext, "buildin_key_agoo_ttid", message.getString("buildin_key_agoo_ttid"));
            PushPrefs.saveValue(mContext, "buildin_key_agoo_alias", message.getString("buildin_key_agoo_alias"));
            PushPrefs.saveValue(mContext, "buildin_key_agoo_tags", message.getString("buildin_key_agoo_tags"));
            String sAgooAppKey = PushPrefs.getValue(mContext, "buildin_key_agoo_appkey");
            sAgooAppSeret = PushPrefs.getValue(mContext, "buildin_key_agoo_appsecret");
            sAgooTTID = PushPrefs.getValue(mContext, "buildin_key_agoo_ttid");

            // agoo registration needs app key, secret and ttid all non-empty. Otherwise it is
            // skipped, but bindAgooAliasAndTags still runs and waits on its own for a stored agoo
            // device ID.
            if ((!TextUtils.isEmpty(sAgooAppKey)) && (!TextUtils.isEmpty(sAgooAppSeret))) {
                if (!TextUtils.isEmpty(sAgooTTID)) {
                    PushRegisterHolder.getInstance().register(this.mContext, sAgooAppKey, sAgooAppSeret, sAgooTTID);
                    PushLogcat.i("agoo注册or强制上线:appKey=" + sAgooAppKey + ", appSeret=***" + ", ttid=" + sAgooTTID);
                }
            }
            bindAgooAliasAndTags();
            PushPrefs.saveValue(mContext, "buildin_key_mi_appid", message.getString("buildin_key_mi_appid"));
            PushPrefs.saveValue(mContext, "buildin_key_mi_appkey", message.getString("buildin_key_mi_appkey"));
            PushPrefs.saveValue(mContext, "buildin_key_mi_alias", message.getString("buildin_key_mi_alias"));
            PushPrefs.saveValue(mContext, "buildin_key_mi_pause_push", message.getString("buildin_key_mi_pause_push"));    
            
            
            String miDeviceID = PushPrefs.getValue(mContext, "buildin_key_mi_device_id");
            String miAppID = PushPrefs.getValue(mContext, "buildin_key_mi_appid");
            String miAppKey = PushPrefs.getValue(mContext, "buildin_key_mi_appkey");

            // A stored mi device ID from an earlier result skips mi registration. When
            // PushUtils.isMiuiRom or hasXmsfService is false, mi push is marked disabled in
            // PushRegisterHolder instead.
            if ((TextUtils.isEmpty(miDeviceID)) && (!TextUtils.isEmpty(miAppID)) && (!TextUtils.isEmpty(miAppKey))) {
                if ((PushUtils.isMiuiRom(this.mContext)) && (PushUtils.hasXmsfService(this.mContext))) {
                    MiPushApiHolder.getProxy().setFileLogEnabled(this.mContext, false);
                    MiPushApiHolder.getProxy().register(this.mContext, miAppID, miAppKey);
                    PushRegisterHolder.getInstance().setMiPushEnabled(this.mContext, true);
                    PushLogcat.i("mi注册:appid=" + miAppID + ", appkey=" + miAppKey);
                } else {
                    PushRegisterHolder.getInstance().setMiPushEnabled(this.mContext, false);
                    PushLogcat.i("非MIUI系统或没有系统推送框架服务, 不注册mipush");
                }

            }
            
            // These run even when registration was skipped; each one returns early until the
            // device ID it needs is stored.
            bindMiAlias();
            bindMiRegId();
            syncMiPushPause();
            
        } else if (msgid == PParameter.ID.SEND_REGISTER_RESULT) {
            // The four fields are forwarded unchanged at the end whatever the action or status, so
            // the client also sees failures and unknown actions.
            status = message.getString("buildin_key_status");
            action = message.getString("buildin_key_action");
            payload = message.getString("buildin_key_payload");
            resultCode = message.getString("buildin_key_result_code");

            // Storing the agoo device ID lets the waiting alias, tags and mi ID binds go ahead; a
            // failed agoo result stores nothing.
            if (("agoo_reg_result".equals(action)) && ("success".equals(status))) {
                PushPrefs.saveValue(this.mContext, "buildin_key_agoo_device_id", payload);
                bindAgooAliasAndTags();
                bindMiRegId();
                PushLogcat.i("agoo注册成功:" + payload);
            } else if (("agoo_setalias_result".equals(action)) && ("success".equals(status))) {
                PushPrefs.saveValue(this.mContext, "buildin_key_agoo_last_binded_alias", payload);
                PushLogcat.i("agoo绑定别名成功:" + payload);
            } else if (("agoo_settags_result".equals(action)) && ("success".equals(status))) {
                PushPrefs.saveValue(this.mContext, "buildin_key_agoo_last_binded_tags", payload);
                PushLogcat.i("agoo绑定标签成功:" + payload);
            } else if ("mi_reg_result".equals(action)) {
            	PushPrefs.saveValue(mContext, "buildin_key_mi_device_id", payload);
            	PushLogcat.i("mi注册成功:" + payload);
            	bindMiAlias();
            	bindMiRegId();
                syncMiPushPause();
                if("success".equals(status)){
                	PushRegisterHolder.getInstance().reportMiPushIdResult(this.mContext,true);
                }else{
                	PushRegisterHolder.getInstance().reportMiPushIdResult(this.mContext,false);
                }
            }
            else if(("mi_setalias_result".equals(action)) && ("success".equals(status))) {
            	PushPrefs.saveValue(mContext, "buildin_key_mi_last_binded_alias", payload);
            	PushLogcat.i("mi绑定别名成功:" + payload);
            }
            else if (("mi_bind_result".equals(action)) && ("success".equals(status))) {
            	PushPrefs.saveValue(mContext, "buildin_key_mi_last_binded_device_id", payload);
            	PushLogcat.i("mi绑定regID成功:" + payload);
            }
            PushClient.getInstance().sendIntentMessage(new PushMessage.Builder().setID(PParameter.ID.RECV_REGISTER_RESULT).setString("buildin_key_status", status).setString("buildin_key_action", action).setString("buildin_key_payload", payload).setString("buildin_key_result_code", resultCode).build());
        }else if (msgid == PParameter.ID.UNREGISTER) {
            action = message.getString("buildin_key_action");

            // Null means the channel is left alone, and only a non-null flag runs its branch. For
            // example, "mi_unreg" sets just isMiUnreg, and an unknown action sets neither.
            Boolean isAgooUnreg = null;
            Boolean isMiUnreg =  null;
            
            // An empty action unregisters both channels
            if (TextUtils.isEmpty(action)) {
                isAgooUnreg = Boolean.valueOf(true);
                isMiUnreg = Boolean.valueOf(true);
            }else if("agoo_unreg".equals(action)){
            	isAgooUnreg = Boolean.valueOf(true);
        	}else if("mi_unreg".equals(action)){
        		isMiUnreg = Boolean.valueOf(true);
        	}
            
            if(isAgooUnreg != null){
            	// Also clears the stored mi-bound device ID, because bindMiRegId sends that ID
            	// through PushRegisterHolder; this way the bind is redone after a new agoo
            	// registration.
            	PushRegisterHolder.getInstance().unregister(this.mContext);
                PushPrefs.removeValue(this.mContext, "buildin_key_agoo_appkey");
                PushPrefs.removeValue(this.mContext, "buildin_key_agoo_appsecret");
                PushPrefs.removeValue(this.mContext, "buildin_key_agoo_ttid");
                PushPrefs.removeValue(this.mContext, "buildin_key_agoo_alias");
                PushPrefs.removeValue(this.mContext, "buildin_key_agoo_last_binded_alias");
                PushPrefs.removeValue(this.mContext, "buildin_key_agoo_tags");
                PushPrefs.removeValue(this.mContext, "buildin_key_agoo_last_binded_tags");
                PushPrefs.removeValue(this.mContext, "buildin_key_agoo_device_id");
                PushPrefs.removeValue(this.mContext, "buildin_key_mi_last_binded_device_id");
                PushLogcat.i("agoo注销成功");
            }
            
            // The mi alias and pause settings stay in PushPrefs. Clearing the mi device ID lets
            // the next REGISTER with mi keys register again.
            if(isMiUnreg != null){
            	MiPushApiHolder.getProxy().unregister(this.mContext);
        		PushPrefs.removeValue(this.mContext, "buildin_key_mi_appid");
        		PushPrefs.removeValue(this.mContext, "buildin_key_mi_appkey");
        		PushPrefs.removeValue(this.mContext, "buildin_key_mi_device_id");
        		PushPrefs.removeValue(this.mContext, "buildin_key_mi_last_binded_device_id");
        		PushPrefs.removeValue(this.mContext, "buildin_key_mi_last_binded_alias");
        		PushLogcat.i("mi注销成功");
            }
            
            // Always reports success with the original action, which may be empty or unrecognized.
            PushClient.getInstance().sendIntentMessage(new PushMessage.Builder().setID(PParameter.ID.RECV_UNREGISTER_RESULT).setString("buildin_key_action", action).setString("buildin_key_status", "success").build());
        }
    }

    /**
     * Requires a stored agoo device ID. Alias and tags are each sent only when non-empty and
     * different from the last value confirmed by an agoo_setalias_result or agoo_settags_result
     * success.
     */
    private void bindAgooAliasAndTags() {
        String agooDeviceID = PushPrefs.getValue(this.mContext, "buildin_key_agoo_device_id");
        if (TextUtils.isEmpty(agooDeviceID)) {
            PushLogcat.i("agoo尚未注册成功，暂不进行agoo绑定操作");
        } else {
            String sLastBindedAlias = PushPrefs.getValue(this.mContext, "buildin_key_agoo_last_binded_alias");
            String sAlias = PushPrefs.getValue(this.mContext, "buildin_key_agoo_alias");
            if ((!TextUtils.isEmpty(sAlias)) && (!sAlias.equals(sLastBindedAlias))) {
                PushRegisterHolder.getInstance().setAlias(this.mContext, sAlias);
                PushLogcat.i("agoo绑定别名:" + sAlias);
            }

            String lastBindedTags = PushPrefs.getValue(this.mContext, "buildin_key_agoo_last_binded_tags");
            String sTags = PushPrefs.getValue(this.mContext, "buildin_key_agoo_tags");
            if ((!TextUtils.isEmpty(sTags)) && (!sTags.equals(lastBindedTags))) {
                PushRegisterHolder.getInstance().setTags(this.mContext, sTags);
                PushLogcat.i("agoo绑定标签:" + sTags);
            }
        }
    }

    /**
     * Same pattern for the mi alias: it waits for the mi device ID and compares against the last
     * mi_setalias_result success.
     */
    private void bindMiAlias() {
       
        String miDeviceID = PushPrefs.getValue(this.mContext, "buildin_key_mi_device_id");
        if (TextUtils.isEmpty(miDeviceID)) {
            PushLogcat.i("mi尚未注册成功，暂不进行mi绑定操作");
        } else {
            String sLastBindedAlias = PushPrefs.getValue(this.mContext, "buildin_key_mi_last_binded_alias");
            String sAlias = PushPrefs.getValue(this.mContext, "buildin_key_mi_alias");
            if ((!TextUtils.isEmpty(sAlias)) && (!sAlias.equals(sLastBindedAlias))) {
                MiPushApiHolder.getProxy().setAlias(mContext, sAlias);
                PushLogcat.i("mi绑定别名:" + sAlias);
            }

            
        }
    }
    
    /**
     * Waits for the agoo device ID rather than the mi one, because the mi device ID is sent
     * through PushRegisterHolder. For example, with an mi ID stored and the agoo ID empty, nothing
     * is sent until agoo_reg_result succeeds, which calls this again.
     */
    private void bindMiRegId() {
        String agooDeviceId = PushPrefs.getValue(this.mContext, "buildin_key_agoo_device_id");
        if (TextUtils.isEmpty(agooDeviceId)) {
            PushLogcat.i("agoo尚未注册成功，暂不进行mi-regID绑定操作");
        } else {
            String lastDeviceId = PushPrefs.getValue(this.mContext, "buildin_key_mi_last_binded_device_id");
            String sDeviceId = PushPrefs.getValue(this.mContext, "buildin_key_mi_device_id");
            if ((!TextUtils.isEmpty(sDeviceId)) && (!sDeviceId.equals(lastDeviceId))) {
                PushRegisterHolder.getInstance().sendOtherChannel(this.mContext, sDeviceId);
                PushLogcat.i("mi绑定regID:" + sDeviceId);
            }

            
        }
    }
    
    /**
     * Reads the stored pause flag, defaulting to "0". Only "1" pauses and any other value resumes,
     * and nothing happens before an mi device ID is stored.
     */
    private void syncMiPushPause(){
    	
    	String miDeviceId = PushPrefs.getValue(this.mContext, "buildin_key_mi_device_id");
    	if(TextUtils.isEmpty(miDeviceId)){
    		PushLogcat.i("mi尚未注册成功，暂不进行mi暂停/恢复操作");
    	}else{
    		String pause = PushPrefs.getValueOrDefault(mContext, "buildin_key_mi_pause_push", "0");
            MiPushApiHolder.getProxy().setPaused(mContext, "1".equals(pause));
            PushLogcat.i("mi暂停状态:"+pause);
    	}
    }
}
