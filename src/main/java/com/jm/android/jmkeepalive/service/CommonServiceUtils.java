package com.jm.android.jmkeepalive.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jm.android.jmkeepalive.activity.OnePixelActivity;
import com.jm.android.jmkeepalive.bean.KeepAliveSwitcher;
import com.jm.android.jmkeepalive.util.KeepAliveChecker;
import com.jm.android.jmkeepalive.util.KeepAliveLog;

/**
 * Starts the keep-alive parts that the switches turn on. With the one-pixel switch on, the screen
 * going off opens OnePixelActivity and the screen coming on closes it again.
 */
public class CommonServiceUtils {

    private static BroadcastReceiver screenReceiver;

    public static synchronized void init(Context context) {
        if (KeepAliveSwitcher.getInstance().openScreenReceiver && screenReceiver == null) {
            final Context appContext = context.getApplicationContext();
            screenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        KeepAliveLog.log("screen off, open OnePixelActivity");
                        Intent open = new Intent(appContext, OnePixelActivity.class);
                        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(open);
                    } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                        appContext.sendBroadcast(new Intent("ACTION_FINISH_ONE_PIXEL_ACTIVITY"));
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            KeepAliveChecker.registerReceiver(appContext, screenReceiver, filter);
        }
    }
}
