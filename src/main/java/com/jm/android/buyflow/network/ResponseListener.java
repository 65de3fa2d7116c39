/*
 * Receives a request's outcome: onSuccess gets the parsed object, onFail gets it possibly null,
 * and onError gets an ErrorInfo with a numeric code and message.
 */
package com.jm.android.buyflow.network;

import com.jm.android.buyflow.bean.ApiResponseData;

public interface ResponseListener<T extends ApiResponseData> {

	public void onSuccess(T data);
	public void onFail(T data);
	public void onError(ErrorInfo errorInfo);

	public static class ErrorInfo {

        public int errorCode;
        public String errorMessage;

        public ErrorInfo(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
			return errorCode;
		}

		public String getErrorMessage() {
			return errorMessage;
		}
	}
}
