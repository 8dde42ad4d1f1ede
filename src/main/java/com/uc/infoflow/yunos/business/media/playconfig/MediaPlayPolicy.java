/*
 * Static playback policy. It holds a lazily created shared DramaCache and memory thresholds read
 * from cloud config, with defaults. It also keeps a cached mobile-network confirm dialog and a
 * flag for whether mobile play is allowed. The flag only matters when PlayerUtils reports Apollo
 * available, and isPlayAllowed and isMobilePlayAllowed combine the two differently.
 */
package com.uc.infoflow.yunos.business.media.playconfig;

import android.content.Context;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.config.CloudConfig;
import com.uc.framework.ui.widget.dialog.DialogContentBuilder;
import com.uc.framework.ui.widget.dialog.RecommendDialogBuilder;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.request.PlayerUtils;
import com.uc.infoflow.yunos.business.media.site.data.DramaCache;

public final class MediaPlayPolicy {

	private static DramaCache helper = null;

	private static boolean mobilePlayAllowed = false;
	private static DialogContentBuilder mobileDialog = null;
	
    public static DramaCache getHelper() {
        // Created on the first call and shared afterwards; the check is not synchronized.
        if (helper == null) {
            helper = new DramaCache();
        }
        return helper;
    }
	
	public static int getHdReqMem() {
		int hdv = CloudConfig.getInt("hd_req_mem");
		// A zero or negative config value gives 512; for example -1 gives 512 and 768 stays 768.
		if (hdv <= 0) hdv = 512;
		return hdv;
	}
	
	public static int getSdReqMem() {
		int sdv = CloudConfig.getInt("sd_req_mem");
		// A zero or negative config value gives 1024.
		if (sdv <= 0) sdv = 1024;
		return sdv;
	}
	
	public static DialogContentBuilder getMobileDialog(Context context) {
	    // Built once with the first context given and reused until clearMobileDialog; later
	    // contexts are ignored.
	    if (mobileDialog == null) {
	        (mobileDialog = new RecommendDialogBuilder(context)).addContent(ResourceUtil.getString(R.string.not_wifi_video_confirm_to_play_dialog_content));
	        mobileDialog.addButtons(ResourceUtil.getString(R.string.not_wifi_video_confirm_to_play_dialog_continue_to_play_button_title),
	        ResourceUtil.getString(R.string.not_wifi_video_confirm_to_play_dialog_do_not_play_button_title));
	    }
	    return mobileDialog;
	}
	
	public static void clearMobileDialog() {
	    mobileDialog = null;
	}
	
	public static void setMobilePlayAllowed(boolean allowed) {
	    mobilePlayAllowed = allowed;
	}
	
	/**
	 * With Apollo unavailable this returns true while isMobilePlayAllowed returns false; with
	 * Apollo available both return the flag.
	 */
	public static boolean isPlayAllowed() {
	    // Apollo 不可用时不限制，否则取决于标志位
	    return !PlayerUtils.isApolloAvailable() || mobilePlayAllowed;
	}
	
	public static boolean isMobilePlayAllowed() {
        // 只有 Apollo 可用，而且 标志位允许移动网络播放，才返回 true.
	    return PlayerUtils.isApolloAvailable() && mobilePlayAllowed;
	}
}
