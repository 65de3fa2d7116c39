package com.jm.android.jumeisdk.net.response;

/**
 * A completed session request: its code and the parsed data.
 */
public class ResponseEnvelope {

    public String code;

    public Object data;
}
