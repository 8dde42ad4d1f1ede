package com.uc.update.manager;

import java.util.Map;

/**
 * Gives the params sent with every update request (UpdateManager.addParamProvider).
 */
public interface ParamProvider {
    Map getParams();
}
