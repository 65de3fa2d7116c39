/*
 * Plain holder of three image URL and id strings, each starting empty rather than null.
 */
package com.jm.android.jmav.entity;

public class JMUploadImageResponse {

    private static final long serialVersionUID = 1L;
    public String download_url = "";
    public String fileid = "";
    public String url = "";
}
