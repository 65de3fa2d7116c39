/*
 * An exception that carries the details of a failed request for NewRequestListener.onError. It
 * holds a numeric code, a message, the RequestParam that failed, an optional Context and intent
 * request code, default data, and a flag recording whether the message was already shown. No
 * constructor is declared, so every field is filled through its setter after the instance is
 * built.
 */
package com.jm.android.jumeisdk.newrequest;

import android.content.Context;
import android.text.TextUtils;

public class JMNewError
        extends Exception {
    private static final long serialVersionUID = 1L;
    private Context context;
    /**
     * Stays 0 until setJMErrorCode is called.
     */
    private int jMErrorCode = 0;

    private String jMErrorMessage = "";

    private int intentRequestCode = 0;

    private RequestParam jMRequestParam = null;

    /**
     * Stays false until setErrorMessageShowed(true) is called; this class only stores it.
     */
    private boolean errorMessageShowed = false;

    private BaseJsonData defaultData = null;

    public int getJMErrorCode() {
        return this.jMErrorCode;
    }

    public void setJMErrorCode(int jMErrorCode) {
        this.jMErrorCode = jMErrorCode;
    }

    public String getJMErrorMessage() {
        return this.jMErrorMessage;
    }

    public void setJMErrorMessage(String jMErrorMessage) {
        this.jMErrorMessage = jMErrorMessage;
    }

    /**
     * Returns the custom message when it is set; otherwise it falls back to Exception's message,
     * which is null for an instance built with the implicit no-argument constructor.
     */
    @Override
    public String getMessage() {
        return TextUtils.isEmpty(this.jMErrorMessage) ? super.getMessage() : this.jMErrorMessage;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public int getIntentRequestCode() {
        return this.intentRequestCode;
    }

    public void setIntentRequestCode(int intentRequestCode) {
        this.intentRequestCode = intentRequestCode;
    }

    public RequestParam getjMRequestParam() {
        return this.jMRequestParam;
    }


    public void setjMRequestParam(RequestParam jMRequestParam) {
        this.jMRequestParam = jMRequestParam;
    }


    public boolean isErrorMessageShowed() {
        return this.errorMessageShowed;
    }


    public void setErrorMessageShowed(boolean errorMessageShowed) {
        this.errorMessageShowed = errorMessageShowed;
    }


    /**
     * Private, so the stored default data can only be read inside this class.
     */
    private BaseJsonData getDefaultData() {
        return this.defaultData;
    }


    public void setDefaultData(BaseJsonData defaultData) {
        this.defaultData = defaultData;
    }
}
