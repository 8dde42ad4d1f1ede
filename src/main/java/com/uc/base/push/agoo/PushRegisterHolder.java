/*
 * Holds one process-wide SafePushRegister, created when the class first loads.
 */
package com.uc.base.push.agoo;

public final class PushRegisterHolder {
	private static SafePushRegister instance;

	static {
		instance = new SafePushRegister((byte) 0);
	}

	public static SafePushRegister getInstance() {
		return instance;
	}
}
