/*
 * Lets a view report whether it is currently consuming touch events.
 */
package com.uc.framework;

public interface TouchConsumable
{
    public boolean isConsumingTouch();
}
