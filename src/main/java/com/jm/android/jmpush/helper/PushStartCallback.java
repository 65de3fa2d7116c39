/*
 * Handles the result of turning the push channel on. On success it reads the device id from the
 * push service and, if that id is present, broadcasts it as the registration id with platform code
 * 104. Failures are only logged.
 */
package com.jm.android.jmpush.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

final class PushStartCallback implements CommonCallback {
    final Context context;

    PushStartCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        String pushDeviceToken = pushService.getDeviceId();
        // A success with an empty device id neither logs nor broadcasts, so receivers get no
        // registration event in that case.
        if (!TextUtils.isEmpty(pushDeviceToken)) {
            PushLogger.log("JMAliPushUtil----startService--onSuccess---", null, response);
            PushBroadcaster.sendRegisterId(context, pushDeviceToken, 104);
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        PushLogger.log("JMAliPushUtil----startService--onFailed---",
                null, errorCode, errorMessage);
    }
}
