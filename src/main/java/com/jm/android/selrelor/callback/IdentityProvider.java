/*
 * Supplies the current user's id and token as strings.
 */
package com.jm.android.selrelor.callback;

public interface IdentityProvider {
    public String getUserId();

    public String getToken();
}
