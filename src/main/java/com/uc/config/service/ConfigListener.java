package com.uc.config.service;

import com.uc.config.model.ConfigMessage;
import com.uc.core.config.ConfigSource;
import com.uc.update.UpdateListener;
import com.uc.update.UpdateResult;
import com.uc.update.manager.ParamChangeListener;
import com.uc.update.manager.ParamType;

import java.util.HashMap;

/**
 * Hears the config system: a data package for the resource code it was registered for
 * (UpdateManager.registerHandler), a changed cloud param (ParamManager.register) and the end of an
 * update (UpdateManager.addUpdateListener). Each event reaches the one of its names the listener
 * implements.
 */
public interface ConfigListener extends ParamChangeListener, UpdateListener {

    default void onConfigChanged(ConfigMessage message) {
        onConfigReceived(message);
    }

    default void onConfigReceived(ConfigMessage message) {
        onMessage(message);
    }

    default void onMessage(ConfigMessage message) {
    }

    @Override
    default boolean onParamChanged(ParamType type, String name, String value) {
        return onConfigChanged(type, name, value);
    }

    default boolean onConfigChanged(ConfigSource source, String name, String value) {
        return false;
    }

    @Override
    default void onUpdate(UpdateResult result) {
        onUpdateResult(result.error, result.type, result.mData instanceof HashMap ? (HashMap) result.mData : null);
    }

    /** error 0 is success; type is the kind of request; extra the key/values the server sent. */
    default void onUpdateResult(int error, int type, HashMap extra) {
    }
}
