/*
 * Interface with no methods, so it serves only as a type.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public abstract interface MediaMarker
{
}
