/*
 * Runnable that ResumeTask schedules once the player is back in the inline view. It posts an
 * EVENT_EXIT_FULLSCREEN event with arg 2 to the event center.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;

final class ResumeFollowupTask implements Runnable {
    
    final ResumeTask outer;

    ResumeFollowupTask(ResumeTask resumeTask) {
        this.outer = resumeTask;
    }

    @Override
    public void run() {
        Event notifyResume = Event.obtain(EventIds.EVENT_EXIT_FULLSCREEN);
        notifyResume.arg = 2;
        EventCenter.getInstance().post(notifyResume);
    }

}
