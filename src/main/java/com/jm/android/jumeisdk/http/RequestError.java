/*
 * Exception carrying an error code and message for request failures, along with the Context,
 * request and fallback data that TaskWorker and TaskHandlerCallback attach before it reaches the
 * listener. getMessage prefers the message set here over the one held by Exception.
 */
package com.jm.android.jumeisdk.http;

import android.content.Context;
import android.text.TextUtils;

public class RequestError extends Exception {
    private int errorCode = 0;
    private String errorMessage = "";
    private int extraCode = 0;
    private Context context;
    private RequestParams requestParams = null;
    private boolean reportable = false;
    private ApiResponse2 defaultJsonData = null;

    /**
     * @return the errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @param errorCode
     * the errorCode to set
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage
     * the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        // An empty or null errorMessage falls back to the Exception message, which is null for the
        // no-argument constructor the callers use.
        if(TextUtils.isEmpty(errorMessage)) {
            return super.getMessage();
        }
        else {
            return errorMessage;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void setReportable(boolean reportable) {
        this.reportable = reportable;
    }

    public void setDefaultJsonData(ApiResponse2 data) {
        defaultJsonData = data;
    }
}
