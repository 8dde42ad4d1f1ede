package com.uc.base.net.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The header lines of a response, in the order the server sent them.
 */
public final class ResponseHeaders {
    private final ArrayList<HeaderEntry> headers = new ArrayList<HeaderEntry>();

    /** From HttpURLConnection.getHeaderFields; the status line (null name) is left out. */
    public ResponseHeaders(Map<String, List<String>> fields) {
        if (fields != null) {
            for (Map.Entry<String, List<String>> field : fields.entrySet()) {
                if (field.getKey() == null || field.getValue() == null) {
                    continue;
                }
                for (String value : field.getValue()) {
                    headers.add(new HeaderEntry(field.getKey(), value));
                }
            }
        }
    }

    public final List<HeaderEntry> getHeaderList() {
        return headers;
    }

    public final HeaderEntry[] getHeaders() {
        return headers.toArray(new HeaderEntry[headers.size()]);
    }
}
