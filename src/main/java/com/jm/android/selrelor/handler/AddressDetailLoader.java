/*
 * Loads one address by id into a fresh AddressHandler and reports back through the listener. A
 * parsed code of zero goes to onLoadSuccess with the handler. Any other code sends the handler's
 * message to onLoadMessage. A transport failure passes its message to onLoadFailed.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.net.AddressLoader;
import com.jm.android.selrelor.net.ApiCallback;

public class AddressDetailLoader {
    public static void loadDetail(final SelreLorBaseActivity activity, final OnJSONLoadListener listener, String id) {
        final AddressHandler handler = new AddressHandler(activity);
        AddressLoader.loadAddress(activity, handler, id, new ApiCallback(activity) {
            @Override
            public void onSuccess(int statusCode, String message) {
                // With a null listener the outcome is dropped silently, on both the success and
                // the failure path.
                if (null == listener) {
                    return;
                }
                // Reaching onSuccess only means the request completed. Code 0 is what marks a
                // usable address.
                if (handler.getCode() == 0) {
                    listener.onLoadSuccess(handler);
                } else {
                    // Failure messages come from the answer's own message.
                    listener.onLoadMessage(handler.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // Transport errors carry the prompt text of their error code.
                if (null != listener) {
                    listener.onLoadFailed(message);
                }
            }
        });
    }
}
