/*
 * Holds the values of one auth request for AlipaySDK.auth: app id, product id, redirect URI and an
 * optional pid. Fields are set only in the constructors and have no setters.
 */
package com.alipay.sdk.auth;

public class APAuthInfo {

    private String appId;
    private String productId;
    private String redirectUri;
    private String pid;

    /**
     * The three-argument form leaves pid null.
     */
    public APAuthInfo(String appId, String productId, String redirectUri) {
        this(appId, productId, redirectUri, null);
    }

    public APAuthInfo(String appId, String productId, String redirectUri, String pid) {
        this.appId = appId;
        this.productId = productId;
        this.redirectUri = redirectUri;
        this.pid = pid;
    }

    public String getAppId() {
        return appId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPid() {
        return pid;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
