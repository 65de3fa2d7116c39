/*
 * OkHttp callback that reports a request's outcome back to JavaScript through JMJSInterface, using
 * the failStr, successStr and completeStr callback names stored there. Failures and non-JSON
 * bodies go to the error callback, JSON bodies go to the success callback, and the complete
 * callback follows in each case.
 */
package com.jm.android.selrelor.controls;

import android.text.TextUtils;

import com.selrelor.h5.container.util.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

class JsHttpCallback implements Callback {
    final JMJSInterface jsInterface;

    JsHttpCallback(JMJSInterface jmjsInterface) {
        jsInterface = jmjsInterface;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        L.d("onFailure() called with: call = [" + call + "], e = [" + e + "]");
        // Adds the request URL to the exception message, so "timeout" becomes "timeout, url="
        // followed by the URL.
        jsInterface.errorCallBack(jsInterface.failStr, e.getMessage() + ", url=" + jsInterface.getCallUrl(call));
        jsInterface.completeCallBack(jsInterface.completeStr);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Object result = null;
        // Stays 0 unless a successful response is reached, so errors for null or unsuccessful
        // responses report status 0.
        int statusCode = 0;
        L.d("onResponse() called with: call = [" + call + "], response = [" + response + "]");
        try {
            if (response == null || !response.isSuccessful()) {
                if (response == null) {
                    result = "response is null";
                } else {
                    result = "response not successful: " + response.toString();
                    // Closed here because this path never reads its body.
                    response.close();
                }
            } else {
                ResponseBody body = response.body();
                statusCode = response.code();
                if (body == null) {
                    result = "responseBody is null!";
                } else {
                    String strBody = body.string();
                    L.i("服务器返回的数据是：" + response + "，内容实体：" + strBody);
                    String cnotentType = response.header("Content-Type");
                    // A 200 response with a "text/html" Content-Type goes to the error callback
                    // with its raw body.
                    if (TextUtils.isEmpty(cnotentType) || !cnotentType.contains("application/json")) {
                        jsInterface.errorCallBack(jsInterface.failStr, statusCode, strBody);
                    } else {
                        jsInterface.successCallBack(jsInterface.successStr, strBody);
                    }
                    jsInterface.completeCallBack(jsInterface.completeStr);
                    // Returns early so the shared error report below is skipped.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a null or unsuccessful response, a null body, or a caught exception; if
        // reading the body threw, result is still null and the message starts with "null".
        jsInterface.errorCallBack(jsInterface.failStr, statusCode, result + ", url=" + jsInterface.getCallUrl(call));
        jsInterface.completeCallBack(jsInterface.completeStr);
    }
}
