package com.jm.android.selrelor.tools;

/**
 * Stands in for the Tencent Weibo OAuth 1 client of the old web login: a sign-in service that is
 * not rebuilt. It exchanges no verifier for an access token (getAccessToken answers null), so the
 * QQ web login reports the platform unavailable.
 */
public class MyOAuth {
    private static final MyOAuth INSTANCE = new MyOAuth();
    private String oauthVerifier = "";

    public static MyOAuth getInstance() {
        return INSTANCE;
    }

    public void setOauthVerifier(String oauthVerifier) {
        this.oauthVerifier = oauthVerifier;
    }

    public String getAccessToken() {
        return null;
    }

    public String getOauth_token() {
        return "";
    }

    public String getOauth_token_secret() {
        return "";
    }
}
