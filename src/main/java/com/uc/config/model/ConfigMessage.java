package com.uc.config.model;

/**
 * One data package of the update service: its resource code, version and payload, as the server
 * (or the bundled preset) gives it.
 */
public final class ConfigMessage {
    /** The resource code, e.g. "adblock_app_rule". */
    public String name;
    /** "00000000" asks the receiver to drop what it stored under the name. */
    public String version;
    public byte[] data;
    /** 1: data is gzip-compressed. */
    public int compressType;
    /** 1: data is encrypted by the native codec. */
    public int encryptType;
    /** Update cycle the server gives for the package, in hours. */
    public int recycle;
    /** 1: the receiver should store the package. */
    public int saveFlag;

    public final String getName() {
        return name;
    }

    public final String getType() {
        return name;
    }

    public final String getResCode() {
        return name;
    }

    public final String getVersion() {
        return version;
    }

    public final String getSumInfo() {
        return version;
    }
}
