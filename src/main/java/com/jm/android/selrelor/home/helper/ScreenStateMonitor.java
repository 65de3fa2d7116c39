/*
 * Reports screen state to a listener. setListener registers a broadcast receiver for screen-off
 * and user-present events, then immediately pushes the current state read from PowerManager. The
 * listener field is static, so it is shared by every monitor instance and by the static receiver
 * class, and the latest setListener call wins across all of them.
 */
package com.jm.android.selrelor.home.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

public class ScreenStateMonitor {
    private ScreenStateReceiver receiver;
    private Context context;
    private static ScreenStateListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;

        receiver = new ScreenStateReceiver();
    }

    public void setListener(ScreenStateListener l) {
        listener = l;

        // Registering before reading the snapshot means any later screen-off or unlock still
        // arrives as a broadcast after the current state has been reported.
        register();
        notifyCurrentState();
    }

    public void unregister() {
        // Only valid after setListener has registered the receiver, because Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        if (context != null) context.unregisterReceiver(receiver);
    }

    /**
     * 通知当前屏幕状态
     */
    public void notifyCurrentState() {
        if (listener == null) return;

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        boolean isScreenOn;

        // isInteractive exists from API 20 (KITKAT_WATCH); older versions fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = pm.isInteractive();
        } else {
            isScreenOn = pm.isScreenOn();
        }

        if (isScreenOn) {
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }

    private void register() {
        if (context == null) return;

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        context.registerReceiver(receiver, intentFilter);
    }

    private static class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) return;

            String action = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // screen-on is ignored here
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

}
