/*
 * Reacts to the JPush SDK's wake callback: each wake is logged, and the wake type is sent to the
 * PushCore failure listener as a "push_wake_up" event. That event goes out only while a listener
 * exists and both static flags are still false, so it is reported at most once per process.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

import com.jm.android.jmpush.LogManager;
import com.jm.android.jmpush.PushCore;

import java.util.HashMap;

/***
 * receiver impl for jpush
 *
 */
public class JMJPushWakedResultReceiver extends WakedResultReceiver {

    private static final String TAG = JMJPushWakedResultReceiver.class.getSimpleName();

    /**
     * Set just before the first report, which stops later wakes from sending the event again;
     * wakeListenerNotified is read here but is never set in this class.
     */
    public static boolean wakeReported = false;
    public static boolean wakeListenerNotified = false;

    @Override
    public void onWake(Context context, int wakeType) {
        // The base class handles the wake first, and only then is it logged and reported.
        super.onWake(context, wakeType);
        LogManager.getLogger().log(TAG, "wekeup now type:" + wakeType);
        PushCore.FailureListener saEventListener = PushCore.getInstance().getFailureListener();
        if (saEventListener != null&& !wakeReported&&!wakeListenerNotified) {
            wakeReported = true;
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("push_wake_type", "" + wakeType);
            param.put("push_wake_name", "jpush");
            param.put("pullup_type", "rcv");
            LogManager.getLogger().log(TAG, "jpush  keepalive send sa");
            saEventListener.onStartFailed("push_wake_up", param);
        }
    }

}
