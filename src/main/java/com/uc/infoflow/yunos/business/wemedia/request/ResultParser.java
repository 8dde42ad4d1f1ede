/*
 * Maps one object to another; Request treats a null return as failure.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

public interface ResultParser {
    Object parse(Object obj);
}
