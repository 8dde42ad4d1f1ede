package com.g.b.a;

/**
 * Stand-in for the cloud-uuid SDK's callback: given the device's cloud uuid, or null when there is
 * none.
 */
public interface a_2 {
    void eo(String uuid);
}
