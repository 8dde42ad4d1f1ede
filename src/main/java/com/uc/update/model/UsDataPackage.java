package com.uc.update.model;

import java.util.ArrayList;

/**
 * One response of the update server (ConfigSerializer.deserialize): its data packages
 * (ConfigMessage) and key/values (KeyValueItem).
 */
public final class UsDataPackage {
    public final ArrayList resItems = new ArrayList();
    public final ArrayList keyValues = new ArrayList();
    public int stFlag;
    public String extParam;
    public String cpParam;

    public final String getExtParam() {
        return extParam;
    }

    public final String getCpParam() {
        return cpParam;
    }
}
