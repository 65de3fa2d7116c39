package com.alipay.deviceid;

import android.content.Context;

/**
 * Stand-in for Alipay's device-token client (device identity service, not served): no token is
 * issued; initToken answers with an error code and no token.
 */
public class DeviceTokenClient {
    public static final int ERROR_UNAVAILABLE = -1;

    private static DeviceTokenClient instance;

    public interface InitResultListener {
        void onResult(String token, int errorCode);
    }

    public static synchronized DeviceTokenClient getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceTokenClient();
        }
        return instance;
    }

    public void initToken(String appName, String appKey, InitResultListener listener) {
        if (listener != null) {
            listener.onResult(null, ERROR_UNAVAILABLE);
        }
    }
}
