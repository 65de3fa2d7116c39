/*
 * Marker interface without methods; SocialCookieManager implements it.
 */
package com.jm.android.jumeisdk.request.b;

public interface CookieProvider {

}
