package com.jm.android.jumeisdk.http;

/**
 * http请求返回结果结合监听
 */
@Deprecated
public interface ResponseCallback {

    /**
     * 出错的时候的回调方法
     * @param error
     */
    void onError(RequestError error);
    /**
     * 请求成功后的回调方法
     * @param response
     */
    void onSuccess(ApiResponse response);

    /**
     * 请求失败后的回调方法
     * @param response
     */
    void onFailed(ApiResponse response);
}
