/*
 * Listener that FeedCookieJar calls with a response's added or deleted cookies, as trimmed
 * name-to-value maps.
 */
package com.jm.android.jmconnection.v2;

import java.util.HashMap;

public interface CookieFeeder {
    public void onCookiesAdded(HashMap<String, String> addCookies);

    public void onCookiesDeleted(HashMap<String, String> delCookies);

}
