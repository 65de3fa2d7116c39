/*
 * Starts an OAuth login. It sets the consumer key and secret as system properties, configures the
 * shared OAuthConfig for the platform, resets the matching singleton signer and gives it the
 * consumer, asks the signer for the authorization URL, stores that URL on the activity and signals
 * the handler. For "qq", OAuthVerifierTask later completes the exchange with the same OAuthSigner
 * singleton.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.tools.OAuthConfig;
import com.jm.android.selrelor.tools.OAuthSigner;
import com.jm.android.selrelor.tools.QQConnectOAuthSigner;

/**
 * Picks a signer by bindType: "qq" uses OAuthSigner and "qqconnect" uses QQConnectOAuthSigner. A null,
 * "sina" or any other value posts nothing.
 */
class OAuthLoginTask implements Runnable {
    final OAuthActivity activity;

    OAuthLoginTask(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bindType != null && !"sina".equals(activity.bindType)) {
            if ("qq".equals(activity.bindType)) {
                // System properties are process-wide, so the key and secret set here replace any
                // values set by an earlier login.
                System.setProperty("weibo4j.oauth.consumerKey", "YOUR_QQ_WEIBO_CONSUMER_KEY");
                System.setProperty("weibo4j.oauth.consumerSecret", "YOUR_QQ_WEIBO_CONSUMER_SECRET");
                OAuthConfig config = OAuthConfig.getInstance();
                config.setPlatform("qq");
                config.initQq();
                OAuthSigner signer = OAuthSigner.getInstance();
                // Clearing the previous token first keeps an earlier login's token out of the new
                // authorization request.
                signer.clearToken();
                signer.setConsumer("YOUR_QQ_WEIBO_CONSUMER_KEY", "YOUR_QQ_WEIBO_CONSUMER_SECRET");
                // authUrl must be assigned before message 1 is sent, because OAuthHandler reads it
                // when handling 1.
                activity.authUrl = signer.getAuthorizeUrl();
                activity.handler.sendEmptyMessage(1);
                return;
            }
            if ("qqconnect".equals(activity.bindType)) {
                System.setProperty("weibo4j.oauth.consumerKey", "YOUR_QQ_CONNECT_APP_ID");
                System.setProperty("weibo4j.oauth.consumerSecret", "YOUR_QQ_CONNECT_APP_SECRET");
                OAuthConfig config = OAuthConfig.getInstance();
                config.setPlatform("qqconnect");
                config.initQqConnect();
                QQConnectOAuthSigner signer2 = QQConnectOAuthSigner.getInstance();
                signer2.clearTokens();
                signer2.setConsumerCredentials("YOUR_QQ_CONNECT_APP_ID", "YOUR_QQ_CONNECT_APP_SECRET");
                activity.authUrl = signer2.getAuthorizeUrl();
                // The handler loads authUrl into the web view on the handler's thread.
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
