/*
 * Callback for one pay request: parsed success, parsed failure, or transport error code and
 * message.
 */
package com.jm.android.selrelor.paylib.request;

import com.jm.android.selrelor.paylib.parser.BaseParser;

public interface PayResponseListener<T extends BaseParser> {

    void onSuccess(T response);

    void onFail(T response);

    void onError(int code, String message);
}
