/*
 * An empty marker type; MenuOverlay only holds it, and the hint view checks it for null.
 */
package com.uc.infoflow.yunos.business.channeltab;

public interface MenuOverlayListener
{
}
