/*
 * Turns the cloud push channel on or off through the SDK's shared push service. The outcome
 * arrives later in PushStartCallback or PushStopCallback, which keep the given context to
 * broadcast the result.
 */
package com.jm.android.jmpush.helper;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class PushChannelSwitch {

    public static void turnOn(Context context) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        //开启阿里推送通道
        pushService.turnOnPushChannel(new PushStartCallback(context));
    }

    public static void turnOff(Context context) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        //关闭阿里推送通道
        pushService.turnOffPushChannel(new PushStopCallback(context));
    }
}
