/*
 * Receives the broadcast fired when a chat notification from NotificationHelper is tapped and
 * opens the social mall page on its chat tab; other actions are ignored.
 */
package com.jm.android.jmchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.RouteBuilder;

public class IMNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.jm.android.jmchat.push")) {
            try{
                RouteBuilder.create("jumeimall://page/socialmall" + "?tabIndex=chat").start(context);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
