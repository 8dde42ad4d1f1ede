package com.uc.base.system;

/**
 * The framework a connectivity monitor reports to.
 */
public class AppFramework {
}
