/*
 * Callback through which WeMediaManager pushes its current flag to each live registered listener.
 */
package com.uc.infoflow.yunos.channel.city;

public interface WeMediaListener {
    void onUpdateStateChanged(boolean z);
}
