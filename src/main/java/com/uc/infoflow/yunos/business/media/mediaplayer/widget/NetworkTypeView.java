/*
 * Icon view showing the themed image for the stored network type. setNetType looks the type up
 * through NetworkTypeSwitchMap and fetches the matching drawable. refresh reapplies the stored
 * type, so the image is fetched again from whatever theme is current.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.framework.resources.ThemeManager;

public final class NetworkTypeView extends ImageView {
	private int netType = NetworkType.WIFI;

	public NetworkTypeView(Context context) {
		super(context);
		setNetType(NetworkType.WIFI);
	}
	
	public final void setNetType(int type) {
		netType = type;
		// A zero table entry falls through to default and leaves this null, which clears the
		// image.
		Drawable drawable = null;
		com.uc.framework.resources.ThemePackage theme = ThemeManager.getInstance().currentTheme;
		switch (NetworkTypeSwitchMap.$SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$widget$NetworkType[type - 1]) {
		case 1:
			drawable = theme.getDrawable("video_net_type_wifi.png");
			break;

		case 2:
			drawable = theme.getDrawable("video_net_type_mobile.png");
			break;
			
		case 3:
			drawable = theme.getDrawable("video_net_type_local.png");
			break;
		
		default:
			break;
		}
		setImageDrawable(drawable);
	}
	
	public final void refresh() {
		setNetType(netType);
	}
}
