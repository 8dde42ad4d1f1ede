package com.uc.update.manager;

import com.uc.core.config.ConfigSource;

/**
 * Where a changed cloud param came from: a "sl_uc_param" package of the update server (US) or the
 * server config (CD).
 */
public final class ParamType implements ConfigSource {
    public static final ParamType US = new ParamType("us");
    public static final ParamType CD = new ParamType("cd");

    private final String name;

    private ParamType(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
