package com.uc.infoflow.yunos.business.newuserguide;

/**
 * A step of a guide page's animation cycle (GuideTaskQueue): weight is the time in milliseconds
 * the step takes, order its place in the cycle. The plain step is a pause of that length.
 */
class DelayedTask implements Runnable {
    final int weight;
    int order;

    DelayedTask(int weight) {
        this.weight = weight;
    }

    @Override
    public void run() {
    }
}
