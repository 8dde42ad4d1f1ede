/*
 * Empty interface; LicenseScrollView keeps a field of this type, initialized to null.
 */
package com.uc.infoflow.yunos.business.disclaimer;

public interface DisclaimerViewCallback {
}
