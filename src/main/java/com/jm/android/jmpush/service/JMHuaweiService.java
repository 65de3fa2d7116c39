package com.jm.android.jmpush.service;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.jm.android.jmpush.manager.HuaWeiPushManager;

/**
 * Receives push messages and token refreshes from the HMS push service. Messages go out as a
 * broadcast; tokens go to HuaWeiPushManager.
 */
public class JMHuaweiService extends HmsMessageService{

    private static final String TAG = JMHuaweiService.class.getSimpleName();

    // Called when a message from the application server arrives; the message is forwarded as a broadcast.
    @Override
    public void a(com.huawei.hms.push.RemoteMessage remoteMessage) {
        Log.i(TAG, "onMessageReceived is called");
        // Check whether a message is received.
        if(remoteMessage == null){
            Log.e(TAG, "Received message entity is null!");
        }else {
            Log.i(TAG, "getCollapseKey: " + remoteMessage.d() + "\n getData: "
                    + remoteMessage.c() + "\n getFrom: " + remoteMessage.a() + "\n getTo: " + remoteMessage.b()
                    + "\n getMessageId: " + remoteMessage.e() + "\n getOriginalUrgency: " + remoteMessage.i()
                    + "\n getUrgency: " + remoteMessage.j() + "\n getSendTime: " + remoteMessage.g() + "\n getMessageType: " + remoteMessage.f()
                    + "\n getTtl: " + remoteMessage.h());

            // Get data actively.
            remoteMessage.k();

            // The action string and the "method" and "msg" extras are what receivers of this
            // broadcast match on. Change them together with the receivers.
            Intent intent = new Intent();
            intent.setAction("com.jm.android.push.action.msgarrived");
            intent.putExtra("method", "onMessageReceived");
            intent.putExtra("msg", "onMessageReceived called, message id:" + remoteMessage.e() + ", payload data:" + remoteMessage.c());
            this.sendBroadcast(intent);

        }
    }

    /**
     * Called when a new Push Token is obtained.
     * @param s the new Push Token
     */
    @Override
    public void b(String s) {
        Log.i(TAG, "received refresh token");
        // Send the token to your app server.
        if(!TextUtils.isEmpty(s)) {
            HuaWeiPushManager.getInstance(getBaseContext()).sendTokenToServer(s);
        }
    }

}
