package com.uc.update.manager;

/**
 * Hears a cloud param it was registered for (ParamManager.register) take a new value.
 */
public interface ParamChangeListener {
    boolean onParamChanged(ParamType type, String name, String value);
}
