/*
 * Plain fields for one theme package: id, name, path, version, type, preview and description, and
 * whether it is current, installed, built in or updatable.
 */
package com.uc.framework.resources;

/** A description of one theme package. */
public class ThemeInfo {
    public long themeId;
    public String previewPath;
    public String mDescription;
    public boolean isCurrent;
    public String mName;
    public String mPath;
    public String mVersion;
    public boolean isUpdatable;
    public boolean isInstalled;
    public boolean isBuiltIn;
    public int themeType;
}
