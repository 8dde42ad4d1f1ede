package com.uc.update;

/**
 * The end of an update request: error 0 is success, type the kind of request, mData the
 * key/values (a HashMap) the server sent.
 */
public final class UpdateResult {
    public final int error;
    public final int type;
    public final Object mData;

    public UpdateResult(int error, int type, Object data) {
        this.error = error;
        this.type = type;
        this.mData = data;
    }
}
