package com.uc.infoflow.yunos.webcontent;

/** What a page's btifl parameter asks of the feed when the page is left, and after how long. */
final class TaskResult {
    CoreModeEnum state;
    long timestamp;

    TaskResult(CoreModeEnum state) {
        this.state = state;
    }
}
