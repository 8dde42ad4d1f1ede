package com.uc.update;

/**
 * Hears the end of an update request.
 */
public interface UpdateListener {
    void onUpdate(UpdateResult result);
}
