/*
 * Maps a BatteryLevel constant, turned into a 0-based index by subtracting 1, to the case number
 * that BatteryView.setLevel switches on: FULL 1, LOW 2, MEDIUM 3, CHARGING 4. The array length
 * comes from BatteryLevel.values(), so the constants 1..4 index slots 0..3. Any value outside that
 * range throws ArrayIndexOutOfBoundsException at the lookup.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.widget;

final class BatteryLevelSwitchMap {
	static final int[] $SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$widget$BatteryLevel = new int[BatteryLevel.values().length];
	static {
		try {
			$SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$widget$BatteryLevel[BatteryLevel.FULL - 1] = 1;
		} catch (NoSuchFieldError localNoSuchFieldError1) {
		}
		try {
			$SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$widget$BatteryLevel[BatteryLevel.LOW - 1] = 2;
		} catch (NoSuchFieldError localNoSuchFieldError2) {
		}
		try {
			$SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$widget$BatteryLevel[BatteryLevel.MEDIUM - 1] = 3;
		} catch (NoSuchFieldError localNoSuchFieldError3) {
		}
		try {
			$SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$widget$BatteryLevel[BatteryLevel.CHARGING - 1] = 4;
		} catch (NoSuchFieldError localNoSuchFieldError4) {
		}
	}
}
