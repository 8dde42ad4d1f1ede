/*
 * Maps a NetworkType constant minus 1 to the case number NetworkTypeView switches on: WIFI 1,
 * MOBILE 2, LOCAL 3. The array is sized from NetworkType.values(), so a type outside 1..3 makes
 * the lookup throw ArrayIndexOutOfBoundsException.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.widget;

final class NetworkTypeSwitchMap {
	static final int[] $SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$widget$NetworkType = new int[NetworkType.values().length];
	static {
		try {
			$SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$widget$NetworkType[NetworkType.WIFI - 1] = 1;
		} catch (NoSuchFieldError localNoSuchFieldError1) {
		}
		try {
			$SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$widget$NetworkType[NetworkType.MOBILE - 1] = 2;
		} catch (NoSuchFieldError localNoSuchFieldError2) {
		}
		try {
			$SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$widget$NetworkType[NetworkType.LOCAL - 1] = 3;
		} catch (NoSuchFieldError localNoSuchFieldError3) {
		}
	}
}
