package org.android.agoo.net.channel;

import java.util.Map;

/**
 * Stand-in for the push SDK's handler of a pull request's answer.
 */
public interface IPullHandler {
    void onResponse(Object attachment, String path, int status, Map header, byte[] body);
}
