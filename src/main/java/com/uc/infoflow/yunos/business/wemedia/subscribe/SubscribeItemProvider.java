/*
 * Exposes the controller's current items to a caller as a count and an indexed lookup. The
 * arguments are ignored in both.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.subscribe.model.ChannelInfo;

final class SubscribeItemProvider implements Invoker2 {
    final SubscribeController subscribeController;

    SubscribeItemProvider(SubscribeController subscribeController) {
        this.subscribeController = subscribeController;
    }

    @Override
    public final int count(Object... args) {
        return this.subscribeController.items.size();
    }

    @Override
    public final Object invoke(int index, Object[] args) {
        // Every element at a requested index must be a ChannelInfo; anything else throws
        // ClassCastException at the cast.
        return (ChannelInfo) this.subscribeController.items.get(index);
    }
}
