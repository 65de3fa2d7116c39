/*
 * Runs one authority check against a fixed URL. The caller sets the token, mode, signature,
 * timeout, retry count and listener, then calls execute, which builds an AuthRequest and submits
 * it to ProxyService. A response goes through handleResponse to applyResponse, which sets status
 * and either configuration or errorMessage and then notifies the listener. A network error sets
 * status 1 and the message "NETWORK_ERROR" instead. parseResponse feeds a JSON string through the
 * same path. Status, errorMessage and configuration are shared results, read through the getters,
 * usually from inside the listener callbacks.
 */
package com.albetor.sdk.auth;

import com.albetor.sdk.common.LogConfig;
import com.albetor.sdk.core.report.ErrorReporter;
import com.albetor.sdk.net.NetCallbacks;
import com.albetor.sdk.proxy.ProxyService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class AuthChecker {

    private static final String tag = LogConfig.getTag("");

    private static String authUrl = "https://auth-service.example/frontoffice/checkAuthority";

    private AuthListener listener;

    private int mode;

    private String token;

    private String signature;

    private String configuration;

    private int timeout;

    private int retryCount;

    private AuthRequest.Builder request;

    /**
     * Set to 0 on a successful response, 1 on a network error, and 2 when the response carries
     * "success" false.
     */
    private int status;

    private String errorMessage;

    public AuthChecker() {
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setListener(AuthListener listener) {
        this.listener = listener;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getConfiguration() {
        return this.configuration;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * If the string is not valid JSON, the JSONException is swallowed, and applyResponse and the
     * listener are never reached.
     */
    public final void parseResponse(String response) {
        try{
            JSONObject authResponse = NBSJSONObjectInstrumentation.init(response);
            applyResponse(authResponse);
        }catch (JSONException e){
            // NOTHING to do
        }
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Field values are copied into the builder when this runs, so setters called after execute do
     * not change a request that has already been submitted.
     */
    public final void execute(){
        request = new AuthRequest.Builder()
                .setUrl(authUrl)
                .setMode(mode)
                .setToken(token)
                .setSignature(signature)
                .setRetryCount(retryCount)
                .setTimeout((long) timeout)
                .setErrorListener(new NetCallbacks.ErrorListener() {
                    @Override
                    public final void onError(Throwable ex) {
                        onNetworkError();
                    }
                })
                .setResponseListener(new NetCallbacks.ResponseListener() {
                    @Override
                    public final void onResponse(Object response) {
                        // Assumes the network layer delivers a JSONObject; any other type throws
                        // ClassCastException here.
                        handleResponse((JSONObject) response);
                    }
                });

        ProxyService.getInstance().submit(request.build());
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * A missing or non-boolean "success" makes getBoolean throw; the Throwable catch reports it,
     * and the finally block still calls onAuthFailure because authSuccess stays false.
     */
    private void applyResponse(JSONObject response) throws JSONException {
        boolean authSuccess = false;
        try {
            if (!response.getBoolean("success")) {
                this.status = 2;
                this.errorMessage = response.optString("errorMsg", "");
            } else {
                this.status = 0;
                // For {"success":true,"configuration":"x"}, status becomes 0 and configuration
                // becomes "x"; if the key is absent, configuration is "".
                this.configuration = response.optString("configuration", "");
                authSuccess = true;
            }
        } catch (Throwable e) {
            // If the response is null, getBoolean throws NullPointerException, which is caught
            // here and reported with an empty string as context.
            ErrorReporter.getInstance().report(e, (response == null? "": NBSJSONObjectInstrumentation.toString(response)));
        } finally {
            // Placing this in finally gives each applyResponse call exactly one callback, whether
            // the parse succeeded, was rejected, or threw.
            if (this.listener != null) {
                if (authSuccess) {
                    this.listener.onAuthSuccess(this);
                } else {
                    this.listener.onAuthFailure(this);
                }
            }
        }
    }

    private void handleResponse(JSONObject response) {
        try {
            applyResponse(response);
        } catch (JSONException e) {
            //NOTHING to do
        }
    }

    /**
     * An exception from the listener is reported here instead of propagating into the network
     * layer's error callback.
     */
    private void onNetworkError() {
        try {
            this.status = 1;
            this.errorMessage = "NETWORK_ERROR";
            if (this.listener != null) {
                this.listener.onAuthFailure(this);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public static interface AuthListener {

        public void onAuthSuccess(AuthChecker authChecker);

        public void onAuthFailure(AuthChecker authChecker);

    }

}
