/*
 * Declares no methods; BaseSlideView records scroll state only while holding one.
 */
package com.uc.infoflow.yunos.channel.widget.download;

public interface SelectionListener {
}
