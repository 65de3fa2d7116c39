/*
 * Lets callers set the ApiResponse2 parser a request applies to its JSON.
 */
package com.jm.android.jmdynamic.downloader;

import com.jm.android.jumeisdk.http.ApiResponse2;

public interface ParseTarget {
    void setParser(ApiResponse2 parser);
}
