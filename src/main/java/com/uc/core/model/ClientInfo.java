package com.uc.core.model;

/**
 * Who the client is, sent with feed and video requests.
 */
public class ClientInfo {
    public String clientId;
    public String mUtdid;
    public String specialTitle;
}
