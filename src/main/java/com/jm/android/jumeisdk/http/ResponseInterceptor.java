package com.jm.android.jumeisdk.http;

/**
 * 请求回调拦截器，用于拦截所有请求回调
 */
public interface ResponseInterceptor {
    /**
     * 接口返回成功且code为0时的回调
     * 返回true表示拦截，不再回调监听器
     */
    boolean interceptSuccess(ApiResponse response);

    /**
     * 接口返回成功但code不为0时的回调
     * 返回true表示拦截，不再回调监听器
     */
    boolean interceptFailed(ApiResponse response);

    /**
     * 请求出错时的回调
     * 返回true表示拦截，不再回调监听器
     */
    boolean interceptError(RequestError error);
}
