package com.uc.infoflow.yunos.base.stat;

/**
 * The result handler of the reports other parts hand in (the click-tracking urls of an ad).
 */
final class ExternalSubmitResultHandler extends SubmitResultHandler {
    ExternalSubmitResultHandler(AdStatManager manager) {
        super(manager);
    }
}
