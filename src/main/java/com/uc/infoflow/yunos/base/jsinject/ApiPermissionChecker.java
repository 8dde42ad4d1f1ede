package com.uc.infoflow.yunos.base.jsinject;

/**
 * Says whether the page may call a js api (base.checkAPI answers "OK" or "NONE" from it).
 */
public interface ApiPermissionChecker {
    boolean isApiAllowed(String api);
}
