/*
 * Contract for clearing cookies, returning a boolean result.
 */
package com.selrelor.web;

public interface WebViewCookieClear {
    public boolean clearCookies();
}
