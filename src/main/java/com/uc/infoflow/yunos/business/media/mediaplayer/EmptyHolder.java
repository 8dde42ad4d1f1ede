/*
 * Final class with no members, so it serves only as a type.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public final class EmptyHolder
{
}
