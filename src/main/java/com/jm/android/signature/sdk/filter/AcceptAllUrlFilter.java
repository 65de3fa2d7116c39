/*
 * A UrlFilter that accepts every URL, null included, without ever looking at it.
 */
package com.jm.android.signature.sdk.filter;

public class AcceptAllUrlFilter implements UrlFilter {

    @Override
    public boolean accepts(String url) {
        return true;
    }
}
