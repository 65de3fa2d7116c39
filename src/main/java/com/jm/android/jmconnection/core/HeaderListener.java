/*
 * Callback pair for code that adds entries to, or removes entries from, a header map.
 */
package com.jm.android.jmconnection.core;

import java.util.HashMap;

public interface HeaderListener {
    void removeHeaders(HashMap<String, String> headerMap);

    void addHeaders(HashMap<String, String> headerMap);
}
