/*
 * A callback for a request's three outcomes: success, failure with a result, or an error.
 */
package com.jm.android.jumeisdk.newrequest;

@Deprecated
public interface NewRequestListener {
    void onSuccess(RequestResult result);

    void onFailed(RequestResult result);

    void onError(JMNewError error);
}
