/*
 * Single-method callback interface through which implementers return a URL string on request.
 */
package com.jm.component.shortvideo.activities;

public interface UrlProvider {
    String getUrl();
}
