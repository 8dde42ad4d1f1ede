package com.uc.core;

/**
 * One request as its listener sees it.
 */
public class HttpTask {
}
