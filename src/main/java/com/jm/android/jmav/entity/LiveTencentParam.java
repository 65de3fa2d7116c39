/*
 * Holds a client id and a signature string.
 */
package com.jm.android.jmav.entity;

public class LiveTencentParam {
    public String clientId;

    public String sig;
}
