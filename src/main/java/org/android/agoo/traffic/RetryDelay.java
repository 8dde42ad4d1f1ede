/*
 * Supplies retry delays in milliseconds: fixed short and long delays that shrink when fastRetry is
 * set, and a delay based on the key.
 */
package org.android.agoo.traffic;

import org.android.agoo.util.HashUtil;

final class RetryDelay {
    boolean  fastRetry = false;
    private String key;

    RetryDelay(boolean fastRetry, String key) {
        this.fastRetry = fastRetry;
        this.key=key;
    }

    final long getShortDelay() {
        return fastRetry ? 20 * 1000 : 5 * 60 * 1000;
    }

    /**
     * The result is at least 2000 ms; for example, a bucket value of 500 yields 2000.
     */
    final long computeDelay(long pos) {
        long delay= HashUtil.hashBucket(pos,key);
        return delay>2000?delay:2000;
    }

    final long getLongDelay() {
        return fastRetry ? 10 * 1000 : 20 * 1000;
    }
}
