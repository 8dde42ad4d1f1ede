package com.jalravia.plugin;

/*
 * Wraps the value handed to a plugin's onEvent
 */
public abstract class PluginPayload {
  /**
   * PluginHandler hands this inner value, not the wrapper, to onEvent.
   */
  Object payload;
}
