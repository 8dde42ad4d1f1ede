package com.uc.core.config;

/**
 * Where a changed cloud param came from (see com.uc.update.manager.ParamType).
 */
public interface ConfigSource {
}
