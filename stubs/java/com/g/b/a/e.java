package com.g.b.a;

/**
 * Stand-in for the cloud-uuid SDK's lookup thread. The uuid server can't be had, so the lookup
 * finds no uuid: the callback gets null and nothing is kept or sent.
 */
public final class e extends Thread {
    private final a_2 callback;

    public e(b client, String appKey, a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.eo(null);
    }
}
