/*
 * Receives a request's outcome through one of three callbacks; the first two get the typed
 * response object, while onError gets only an ApiError carrying a numeric code and a message.
 */
package com.jm.android.buyflow.network;

import com.jm.android.buyflow.bean.ApiResponseData;

/**
 * 类说明： 网络返回结果回调接口
 */
public interface ResultListener<T extends ApiResponseData> {

	// 网络请求成功
	public void onSuccess(T responseData);

	// 网络请求成功,但是返回结果不是成功
	public void onFail(T responseData);

	// 网络请求失败（无网络、超时等）
	public void onError(ApiError error);

	// API错误bean
	public static class ApiError {
		public int code;
		public String message;

		public ApiError(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public int getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}
}
