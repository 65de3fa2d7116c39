package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.OAuthActivity;

/**
 * The OAuth 1.0 endpoints of the platform being bound ("qq" or "qqconnect"), read by
 * {@link OAuthSigner} and {@link QQConnectOAuthSigner}. The consumer key is the one the login task has put
 * into the "weibo4j.oauth.consumerKey" system property.
 */
public class OAuthConfig {

    /** The page the platform returns to; OAuthActivity watches for this host. */
    private static final String CALLBACK_URL = "http://www.selrelor.com/";

    private static OAuthConfig sInstance;

    private String platform = "";
    private String requestTokenUrl = "";
    private String authorizeUrl = "";
    private String accessTokenUrl = "";

    public static synchronized OAuthConfig getInstance() {
        if (sInstance == null) {
            sInstance = new OAuthConfig();
        }
        return sInstance;
    }

    public void setPlatform(String platform) {
        this.platform = platform == null ? "" : platform;
    }

    public void initQq() {
        requestTokenUrl = "https://open.t.qq.com/cgi-bin/request_token";
        authorizeUrl = "https://open.t.qq.com/cgi-bin/authorize";
        accessTokenUrl = "https://open.t.qq.com/cgi-bin/access_token";
    }

    public void initQqConnect() {
        requestTokenUrl = OAuthActivity.QZONE_REQUEST_TOKEN_URL;
        authorizeUrl = OAuthActivity.QZONE_AUTHORIZE_URL;
        accessTokenUrl = OAuthActivity.QZONE_ACCESS_TOKEN_URL;
    }

    public String getCurrentWeibo() {
        return platform;
    }

    public String getProvider() {
        return platform;
    }

    public String getCallbackUrl() {
        return CALLBACK_URL;
    }

    public String getRequestTokenUrl() {
        return requestTokenUrl;
    }

    public String getRequestUrl() {
        return requestTokenUrl;
    }

    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    public String getAuthorizeBaseUrl() {
        return authorizeUrl;
    }

    public String getAccessTokenUrl() {
        return accessTokenUrl;
    }

    public String getConsumerKey() {
        return System.getProperty("weibo4j.oauth.consumerKey", "");
    }
}
