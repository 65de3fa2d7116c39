// Stand-in for the Baidu push SDK (com.baidu.android.pushservice): builds the push notification.
package com.baidu.android.pushservice.apiproxy;

import android.app.Notification;
import android.content.Context;

public class BridgeBasicPushNotificationBuilder {
    public Notification construct(Context context) {
        return new Notification.Builder(context).build();
    }
}
