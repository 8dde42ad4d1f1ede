/*
 * Final class that declares no members or behavior.
 */
package com.uc.infoflow.yunos.business.callback;

public final class AdCallbackHelper {

}
