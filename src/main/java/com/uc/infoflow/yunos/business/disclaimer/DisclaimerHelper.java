/*
 * Declares an empty final class with no fields or methods.
 */
package com.uc.infoflow.yunos.business.disclaimer;

public final class DisclaimerHelper {
}
