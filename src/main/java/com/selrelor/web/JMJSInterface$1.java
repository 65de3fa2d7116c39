/*
 * Receives the result of an asynchronous OkHttp call on behalf of the enclosing JMJSInterface and
 * converts it into that object's callbacks. The three callback name strings come from this$0, as
 * failStr, successStr and completeStr. A reply only counts as success when it is a 2xx response
 * whose Content-Type mentions JSON. Every other outcome goes to errorCallBack. Both onFailure and
 * onResponse finish by calling completeCallBack, so the page sees completion after success or
 * error.
 */
package com.selrelor.web;

import android.text.TextUtils;

import com.selrelor.h5.container.util.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

class JMJSInterface$1
implements Callback {
    final /* synthetic */ JMJSInterface this$0;

    JMJSInterface$1(JMJSInterface jMJSInterface) {
        this.this$0 = jMJSInterface;
    }

    /**
     * Transport failures such as timeouts or refused connections arrive here. The error text joins
     * the exception message with the URL of the call.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
        L.d("onFailure() called with: call = [" + call + "], e = [" + iOException + "]");
        this.this$0.errorCallBack(this.this$0.failStr, iOException.getMessage() + ", url=" + this.this$0.getCallUrl(call));
        this.this$0.completeCallBack(this.this$0.completeStr);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        L.d("onResponse() called with: call = [" + call + "], response = [" + response + "]");
        // Stays 0 unless a 2xx response is read. For example, a 404 reply is reported with code 0
        // and the response's toString as the message.
        int code = 0;
        String message = null;
        String bodyString;
        try {
            // isSuccessful is true only for codes 200 to 299. Only these responses have their body
            // read below.
            if (response != null && response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                code = response.code();
                if (responseBody == null) {
                    message = "responseBody is null!";
                } else {
                    // string() reads and closes the body, and it can be read only once. Because
                    // bodyString is kept, the same text is both logged and passed on.
                    bodyString = responseBody.string();
                    L.i("\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6570\u636e\u662f\uff1a" + response + "\uff0c\u5185\u5bb9\u5b9e\u4f53\uff1a" + bodyString);
                    message = response.header("Content-Type");
                    // The JSON test is a substring match. For example, "application/json;
                    // charset=utf-8" gives success, while "text/html" or a missing header sends
                    // the HTTP code and raw body to errorCallBack.
                    if (!TextUtils.isEmpty(message) && message.contains("application/json")) {
                        this.this$0.successCallBack(this.this$0.successStr, bodyString);
                    } else {
                        this.this$0.errorCallBack(this.this$0.failStr, code, bodyString);
                    }
                    this.this$0.completeCallBack(this.this$0.completeStr);
                    // The return skips the shared error path below, so successCallBack and
                    // errorCallBack are not both called for one response.
                    return;
                }
            } else {
                if (response == null) {
                    message = "response is null";
                } else {
                    message = "response not successful: " + response.toString();
                    response.close();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // If any step above throws, such as reading the body, the error path below reports the
            // message as null followed by the URL.
            message = null;
        }
        this.this$0.errorCallBack(this.this$0.failStr, code, message + ", url=" + this.this$0.getCallUrl(call));
        this.this$0.completeCallBack(this.this$0.completeStr);
    }
}
