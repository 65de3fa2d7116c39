/*
 * Reports a pay request as parsed success, parsed failure, or a transport error with code and
 * message.
 */
package com.jm.android.selrelor.paylib.request;

import com.jm.android.selrelor.paylib.parser.BaseParser;

/**
 * 请求结果的回调
 */
public interface PayCallback<T extends BaseParser> {
    void onSuccess(T result);
    void onFail(T result);
    void onError(int statusCode, String content);
}
