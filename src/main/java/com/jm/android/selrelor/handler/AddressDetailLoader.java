package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.net.AddressLoader;
import com.jm.android.selrelor.callback.LoadCallback;
import com.jm.android.jumeisdk.request.RequestError;
import com.jm.android.jumeisdk.request.RequestResponse;

public class AddressDetailLoader {
    /**
     * listener may be null. The request still runs, but its outcome is then dropped.
     */
    public static void loadDetail(final SelreLorBaseActivity activity, final OnJSONLoadListener listener, String id) {
        final AddressHandler handler = new AddressHandler(activity);
        AddressLoader.loadAddress(activity, handler, id, new LoadCallback(activity) {
            @Override
            public void onExSuccess(RequestResponse response) {
                response.getResult().getStatus().getMessage();

                if (null != listener) {
                    // The listener gets the AddressHandler that AddressLoader filled, not the raw
                    // response.
                    listener.onLoaded(handler);
                }
            }

            @Override
            public void onExFailed(RequestResponse response) {
                // Failure messages come from the response status. Transport errors take theirs
                // from RequestError instead.
                String message = response.getResult().getStatus().getMessage();

                if (null != listener) {
                    listener.onFailed(message);
                }
            }

            @Override
            public void onExError(RequestError error) {
                String message = error.getErrorMessage();
                if (null != listener) {
                    listener.onError(message);
                }
            }
        });
    }
}
