/*
 * Holds the one HomeStatReporter that getInstance returns, created when this class initializes.
 */
package com.uc.infoflow.yunos.base.stat;

final class StatReporterHolder {
	
	// 单例持有
    static final HomeStatReporter instance = new HomeStatReporter();
}
