/*
 * Holds the single Components instance, created when this class loads, that every caller shares.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

public final class ComponentsProvider {
    private static Components components = new Components();

    public static Components getComponents() {
        return components;
    }
}
