/*
 * Single-method callback handed a loaded list of channels.
 */
package com.uc.feed.sdk.core.data;

import java.util.List;

public interface ChannelLoadListener {
    void onChannelsLoaded(List channels);
}
