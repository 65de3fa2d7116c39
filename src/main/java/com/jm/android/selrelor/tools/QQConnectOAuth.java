package com.jm.android.selrelor.tools;

/**
 * Stands in for the QQ Connect OAuth 1 client (request token, authorize page) of the old web
 * login: a sign-in service that is not rebuilt. It hands out no token and no authorize page, so
 * the QQ Connect web login reports the platform unavailable.
 */
public class QQConnectOAuth {
    private static final QQConnectOAuth INSTANCE = new QQConnectOAuth();

    public static QQConnectOAuth getInstance() {
        return INSTANCE;
    }

    /** The authorize page of the request token: none, the service is unavailable. */
    public String getAuthorizUrl() {
        return null;
    }

    public String getOauth_token() {
        return "";
    }

    public String getOauth_token_secret() {
        return "";
    }
}
