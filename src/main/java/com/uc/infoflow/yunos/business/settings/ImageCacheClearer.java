package com.uc.infoflow.yunos.business.settings;

import com.d.a.a.a.b_2;

final class ImageCacheClearer implements Runnable {
    ImageCacheClearer() {
    }

    @Override
    public final void run() {
        com.d.a.b.j instance = com.d.a.b.j.cP();
        instance.cR();
        // oJ may be null, so it is cleared only when present.
        b_2 cache = instance.oh.oJ;
        if (cache != null) {
            cache.clear();
        }
    }
}
