/*
 * When run, sends command 319 with two null arguments through the hello step's commandListener, so
 * that listener must be set before the runnable executes.
 */
package com.uc.infoflow.yunos.business.newuserguide;

final class HelloStepDispatchRunnable implements Runnable {
    final NewUserGuideViewHelloStep step;

    HelloStepDispatchRunnable(NewUserGuideViewHelloStep newUserGuideViewHelloStep) {
        this.step = newUserGuideViewHelloStep;
    }

    @Override
    public final void run() {
        this.step.commandListener.onCommand(319, null, null);
    }
}
