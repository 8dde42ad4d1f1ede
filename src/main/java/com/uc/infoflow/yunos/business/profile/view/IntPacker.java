package com.uc.infoflow.yunos.business.profile.view;

public final class IntPacker {
	/** Takes the low 16 bits from {@code lower} and the high 16 bits from {@code higher}. */
	public static int pack(int lower, int higher) {
		int intValue = lower & 0xFFFF;
		// Example: pack(0x00011234, 0x56780009) gives 0x56781234.
		intValue = intValue | higher & ~0xFFFF;
		return intValue;
	}
}
