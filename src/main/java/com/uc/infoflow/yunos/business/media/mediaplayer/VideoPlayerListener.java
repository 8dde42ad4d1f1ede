/*
 * Combines the player statistic interface with nine callback interfaces, so one object can
 * implement all of them.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.uc.apollo.Statistic;

public abstract interface VideoPlayerListener extends Statistic.IVideoViewStatistic, PositionListener, CompletionListener, DestroyListener, ErrorListener, FrameCaptureCallback, InfoListener, PlayStateListener, SizeChangeListener, EmptyCallback
{
}
