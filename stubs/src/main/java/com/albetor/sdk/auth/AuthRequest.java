// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): an authority-check request as ProxyService takes it.
package com.albetor.sdk.auth;

import com.albetor.sdk.net.NetCallbacks;

public class AuthRequest {
    public final String url;
    public final int mode;
    public final String token;
    public final String signature;
    public final int retryCount;
    public final long timeout;
    public final NetCallbacks.ErrorListener errorListener;
    public final NetCallbacks.ResponseListener responseListener;

    AuthRequest(Builder b) {
        url = b.url;
        mode = b.mode;
        token = b.token;
        signature = b.signature;
        retryCount = b.retryCount;
        timeout = b.timeout;
        errorListener = b.errorListener;
        responseListener = b.responseListener;
    }

    public static class Builder {
        String url;
        int mode;
        String token;
        String signature;
        int retryCount;
        long timeout;
        NetCallbacks.ErrorListener errorListener;
        NetCallbacks.ResponseListener responseListener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setErrorListener(NetCallbacks.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder setResponseListener(NetCallbacks.ResponseListener listener) {
            this.responseListener = listener;
            return this;
        }

        public AuthRequest build() {
            return new AuthRequest(this);
        }
    }
}
