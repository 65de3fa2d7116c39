/*
 * Single-method contract that decides whether a URL string passes a filter.
 */
package com.jm.android.signature.sdk.filter;

public interface UrlFilter {
    boolean accepts(String url);
}
