/*
 * Subtype of ResultParser that Request uses for the byte-level parsing step.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

public interface NetParser extends ResultParser {
}
