/*
 * Exception carrying a request error's code, message, secondary code, context, request parameters,
 * default parsed data and a flag for whether the message has been shown. Every field is filled
 * through setters after the no-argument constructor. getMessage returns the custom message when it
 * is non-empty. Otherwise it falls back to Exception's own message, which stays null because no
 * detail is passed to super.
 */
package com.jm.android.jumeisdk.request;

import android.content.Context;
import android.text.TextUtils;

public class JMError extends Exception {

	private int jMErrorCode = 0;
	private String jMErrorMessage = "";
	private int jMErrorMoreCode = 0;
	private Context context;
	private int intentRequestCode = 0;
	private RequestParams jMRequestParam = null;
	private boolean errorMessageShowed = false;
	private JsonParser defaultData = null;

	public JsonParser getDefaultData() {
		return defaultData;
	}

	public void setDefaultData(JsonParser defaultData) {
		this.defaultData = defaultData;
	}

	public int getJMErrorCode() {
		return jMErrorCode;
	}

	public void setJMErrorCode(int jMErrorCode) {
		this.jMErrorCode = jMErrorCode;
	}

	public String getJMErrorMessage() {
		return jMErrorMessage;
	}

	public void setJMErrorMessage(String jMErrorMessage) {
		this.jMErrorMessage = jMErrorMessage;
	}

	public int getjMErrorMoreCode() {
		return jMErrorMoreCode;
	}

	public void setjMErrorMoreCode(int jMErrorMoreCode) {
		this.jMErrorMoreCode = jMErrorMoreCode;
	}

	public JMError() {
		super();
	}

    @Override
    public String getMessage() {
        return TextUtils.isEmpty(jMErrorMessage) ? super.getMessage() : jMErrorMessage;
    }

    public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getIntentRequestCode() {
		return intentRequestCode;
	}

	public void setIntentRequestCode(int intentRequestCode) {
		this.intentRequestCode = intentRequestCode;
	}

	public RequestParams getjMRequestParam() {
		return jMRequestParam;
	}

	public void setjMRequestParam(RequestParams jMRequestParam) {
		this.jMRequestParam = jMRequestParam;
	}

	public boolean isErrorMessageShowed() {
		return errorMessageShowed;
	}

	public void setErrorMessageShowed(boolean errorMessageShowed) {
		this.errorMessageShowed = errorMessageShowed;
	}
}
