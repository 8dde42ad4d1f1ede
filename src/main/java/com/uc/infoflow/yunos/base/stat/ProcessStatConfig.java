package com.uc.infoflow.yunos.base.stat;

/**
 * The statistics SDK's configuration for this process, given to it by the application at start.
 * The SDK's defaults hold for every process: nothing is set here.
 */
public final class ProcessStatConfig {
}
