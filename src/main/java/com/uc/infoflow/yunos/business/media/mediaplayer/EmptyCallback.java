/*
 * Interface with no methods, registered on a player through addCallback.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public abstract interface EmptyCallback
{
}
