// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push): there is no Aliyun push channel, so every call fails with code "-1" and no device id is issued.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.notification.CPushMessage;

public class PushServiceFactory {
    private static final String UNAVAILABLE = "push channel not available";

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public String getDeviceId() {
            return null;
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void clickMessage(CPushMessage message) {
        }
    };

    static void fail(CommonCallback callback) {
        if (callback != null) {
            callback.onFailed("-1", UNAVAILABLE);
        }
    }

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
