/*
 * Runs the queued DelayedTask once the dismiss delay is up, and then marks the GuideTaskQueue as
 * no longer running a task, so the queue can go on to its next step.
 */
package com.uc.infoflow.yunos.business.newuserguide;

final class GuideDismissRunnable
  implements Runnable
{
  DelayedTask pendingAction;
  final GuideTaskQueue taskQueue;
  
  private GuideDismissRunnable(GuideTaskQueue paramGuideTaskQueue)
  {
    this.taskQueue = paramGuideTaskQueue;
  }
  
  GuideDismissRunnable(GuideTaskQueue paramGuideTaskQueue, byte paramByte)
  {
    this(paramGuideTaskQueue);
  }
  
  public final void run()
  {
    // With no pending action nothing runs, and the queue's running flag is left as it is.
    if (this.pendingAction != null)
    {
      this.pendingAction.run();
      this.taskQueue.setTaskRunning(false);
    }
  }
}
