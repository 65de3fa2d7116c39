// Stand-in for the Tencent Weibo open API library: OAuth 1 consumer and token credentials.
package com.tencent.weibo.beans;

public class OAuth {
    private String oauth_consumer_key;
    private String oauth_consumer_secret;
    private String oauth_token;
    private String oauth_token_secret;

    public String getOauth_consumer_key() {
        return oauth_consumer_key;
    }

    public void setOauth_consumer_key(String key) {
        this.oauth_consumer_key = key;
    }

    public String getOauth_consumer_secret() {
        return oauth_consumer_secret;
    }

    public void setOauth_consumer_secret(String secret) {
        this.oauth_consumer_secret = secret;
    }

    public String getOauth_token() {
        return oauth_token;
    }

    public void setOauth_token(String token) {
        this.oauth_token = token;
    }

    public String getOauth_token_secret() {
        return oauth_token_secret;
    }

    public void setOauth_token_secret(String secret) {
        this.oauth_token_secret = secret;
    }
}
