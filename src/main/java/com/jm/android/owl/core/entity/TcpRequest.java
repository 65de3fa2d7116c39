/*
 * Plain data holder with three public string fields: reqid, section, time.
 */
package com.jm.android.owl.core.entity;

public class TcpRequest {
    public String reqid;
    public String section;
    public String time;
}
