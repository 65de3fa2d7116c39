// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): request callbacks.
package com.albetor.sdk.net;

public class NetCallbacks {
    public interface ErrorListener {
        void onError(Throwable ex);
    }

    public interface ResponseListener {
        void onResponse(Object response);
    }
}
