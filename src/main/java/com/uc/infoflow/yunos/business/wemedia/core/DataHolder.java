/*
 * Contract for an object that exposes one value of any type.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

public interface DataHolder {
    Object getData();
}
