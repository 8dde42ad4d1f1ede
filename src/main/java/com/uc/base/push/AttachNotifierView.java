/*
 * A View that, once attached to a window, posts a ShowStateTask through TaskScheduler with
 * argument 2, which marks its PushModule's toast as showing.
 */
package com.uc.base.push;

import android.content.Context;
import android.view.View;

import com.uc.base.util.assistant.TaskScheduler;

final class AttachNotifierView extends View {
    final PushModule mPushModule;

    AttachNotifierView(PushModule pushModule, Context context) {
        super(context);
        this.mPushModule = pushModule;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        TaskScheduler.post(2, new ShowStateTask(this));
    }
}
