/*
 * Interface with no methods, used as the ad load callback type.
 */
package com.uc.infoflow.yunos.business.ad.content;

public interface AdListener {
}
