package com.jm.android.jumeisdk;

/**
 * A page that can be fetched ahead of its use: its address, its id and its version.
 */
public class PageInfo {
    public String url;
    public String id;
    public String version;
}
