package com.uc.base.net;

import com.uc.service.DataRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A request described by named properties (its address is "req_url"), a method and a type; the
 * one that sends it reads its properties back and reports to a data listener with the request as
 * producer.
 */
public abstract class NetRequest implements DataRequest {
    private final Map properties = new HashMap();
    private boolean post;
    private Object requestType;

    public final void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public final String getProperty(String name) {
        return (String) properties.get(name);
    }

    public final void setPost(boolean post) {
        this.post = post;
    }

    public final void setRequestType(Object type) {
        this.requestType = type;
    }

    /** The body of a POST; null for a GET. */
    public abstract byte[] getPostBody();
}
