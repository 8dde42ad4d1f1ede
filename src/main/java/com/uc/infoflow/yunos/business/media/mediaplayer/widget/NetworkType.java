/*
 * Integer constants 1 to 3 for the connection kind that NetworkTypeView shows. values returns a
 * copy of the shared array.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.widget;

public final class NetworkType {
	public static final int WIFI = 1;
	public static final int MOBILE = 2;
	public static final int LOCAL = 3;
	private static final int[] VALUES = new int[]{WIFI, MOBILE, LOCAL};

	public static int[] values() {
		return (int[]) VALUES.clone();
	}

	protected NetworkType() {
	}
}
