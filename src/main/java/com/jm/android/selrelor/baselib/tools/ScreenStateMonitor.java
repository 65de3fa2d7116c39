/*
 * Reports screen state to a single listener. setListener stores the listener, registers a
 * broadcast receiver for screen-off and user-present, and immediately reports the current state
 * from PowerManager. Screen-on is reported only by notifyScreenState, because ACTION_SCREEN_ON is
 * not in the filter and the receiver ignores it anyway. unregister removes the receiver registered
 * by setListener.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

public class ScreenStateMonitor{
    private ScreenStateListener listener;
    private BroadcastReceiver receiver;
    private Context context;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        // The receiver is created once and reads the listener field when a broadcast arrives, so
        // replacing the listener takes effect for later broadcasts.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null) {
                    String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        //Do nothing, just wait for the user interaction
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        listener.onScreenOff();
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        listener.onUserPresent();
                    }
                }
            }
        };
    }

    /**
     * 注册监听器
     */
    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
        register();
        // Called right after registering, so the listener learns the current state without waiting
        // for a broadcast.
        notifyScreenState();
    }

    /**
     * 解除注册
     */
    public void unregister() {
        if(context!=null){
            try{
                // unregisterReceiver throws when the receiver is not registered, for example
                // before setListener; that exception is caught here.
                context.unregisterReceiver(receiver);
            }catch (Exception e){

            }
        }
    }

    /**
     * 通知当前屏幕状态
     */
    public void notifyScreenState() {
        if (listener != null) {
            boolean isScreenOn;
            PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // isInteractive is available from API 20; older devices use isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                isScreenOn = manager.isInteractive();
            } else {
                isScreenOn = manager.isScreenOn();
            }
            if (isScreenOn) {
                listener.onScreenOn();
            } else {
                listener.onScreenOff();
            }
        }
    }

    /** 注册监听屏幕操作 */
    private void register() {
        // Without a context nothing is registered, and no broadcasts will reach the listener.
        if(context!=null){
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter);
        }
    }

    public static interface ScreenStateListener {
        public void onScreenOn();
        public void onScreenOff();
        public void onUserPresent();
    }
}
