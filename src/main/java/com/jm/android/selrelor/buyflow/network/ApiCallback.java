package com.jm.android.selrelor.buyflow.network;

import com.jm.android.selrelor.buyflow.bean.ApiResponseData;

/**
 * Outcome of one buy-flow request sent through BuyFlowApi: a business success, a reply that is not
 * a success (the parsed response, or null), or no reply at all (no network, timeout...).
 */
public interface ApiCallback<T extends ApiResponseData> {

    void onSuccess(T data);

    void onFail(T data);

    void onError(ApiError error);

    class ApiError {
        private final int code;
        private final String message;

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
