package com.e.a;

/**
 * Stand-in for the device-id SDK's callback (the SDK can't be had): told the result of an aid
 * request, with code 1001 and the aid on success.
 */
public interface a {
    void i(int code, String value);
}
