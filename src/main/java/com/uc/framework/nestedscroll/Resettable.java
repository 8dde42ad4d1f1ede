package com.uc.framework.nestedscroll;

/**
 * Views implementing this are the only ones NestedResetHelper actually resets.
 */
public interface Resettable {

    /**
     * Resets the view.
     */
    void reset();

}
