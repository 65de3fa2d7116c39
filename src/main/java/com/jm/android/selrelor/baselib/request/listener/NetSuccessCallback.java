/*
 * Callback that receives a successful response typed as a BaseJsonData subclass.
 */
package com.jm.android.selrelor.baselib.request.listener;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

/**
 * 网络请求成功回调
 * @param <T>   网络请求返回的数据模型
 */
public interface NetSuccessCallback<T extends BaseJsonData>{
    void onNetSuccess(T data);
}
