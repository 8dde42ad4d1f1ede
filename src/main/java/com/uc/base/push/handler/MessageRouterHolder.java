/*
 * Creates the single MessageRouter when the class loads and returns that same instance to every
 * caller.
 */
package com.uc.base.push.handler;

public final class MessageRouterHolder {
    private static MessageRouter instance = new MessageRouter((byte) 0);

    public static MessageRouter getInstance() {
        return instance;
    }
}
