/*
 * Declares no methods; implementing it only gives a class this type.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

public interface WebWindowMarker
{
}
