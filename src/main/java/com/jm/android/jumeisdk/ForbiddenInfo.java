package com.jm.android.jumeisdk;

/**
 * The server's access limit as stored by AppPreferences: whether the app is forbidden, the page to
 * show, the retry interval and the server time it was given at.
 */
public class ForbiddenInfo {
    public boolean isForbidden;
    public String url;
    public long interval;
    public long serverTime;
}
