package com.jm.android.jumeisdk;

import android.content.Context;

/**
 * The network-error callback of a request: the request hands it the context, URL and result code
 * (onAttach, onMessage, onStatus) before asking it to report (onReset reports what it was given,
 * onEvent reports the values passed).
 */
public interface ActionHandler {
    void onReset();

    void onEvent(Context context, String url, int code);

    void onAttach(Context context);

    void onMessage(String url);

    void onStatus(int code);
}
