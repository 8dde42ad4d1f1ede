/*
 * Starts app-wide services in a fixed order: the push client singleton is initialized with the
 * context, then the push module, and then the permanent service is launched.
 */
package com.uc.infoflow.yunos;

import android.content.Context;

import com.uc.base.push.client.PushClient;
import com.uc.base.push.PushModule;
import com.uc.infoflow.yunos.main.PermanentService;

public final class AppInitializer {
    public static boolean enabled = false;
    static boolean sInited;

    public static void initServices(final Context context) {
        PushClient.getInstance().initialize(context, true);

        // initialize push
        PushModule.initialize();

        // set up permanent service
        PermanentService.launch(context);
    }
}
