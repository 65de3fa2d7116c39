/*
 * Runs a started, unbound service that keeps the process in the foreground while the keep-alive
 * controller is enabled and overlay permission is granted. onCreate publishes the instance
 * statically, resolves the foreground methods by reflection and then calls refreshForeground,
 * which chooses between starting and stopping foreground. onStart and onDestroy report the
 * lifecycle to KeepAliveController. Notification id 1 is used both by the foreground call and by
 * the fallback notify.
 */
package com.android.overlay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.overlay.manager.NotificationFactory;
import com.android.overlay.manager.OverlayPermissionChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 提高进程优先级而提供的Service
 */
public class KeepAliveService extends Service {

    /**
     * Set in onCreate, so getInstance returns null until the service has been created.
     */
    private static KeepAliveService instance = null;

    public static KeepAliveService getInstance() {
        return instance;
    }

    // Compat
    private Method startForegroundMethod;
    private Method stopForegroundMethod;

    public KeepAliveService() {}

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        try {
            // 通过反射获取前台服务方法
            startForegroundMethod = getClass().getMethod("startForeground", int.class, Notification.class);
            // If either lookup fails, both fields are nulled. startForegroundCompat then falls
            // back to a plain notification, and stopForegroundCompat does nothing.
            stopForegroundMethod = getClass().getMethod("stopForeground", boolean.class);
        } catch (NoSuchMethodException e) {
            // 不支持新API
            stopForegroundMethod = startForegroundMethod = null;
        }

        // Runs after the reflection lookups so that the compat methods see the resolved fields.
        refreshForeground();
    }

    public void refreshForeground() {
        // Both conditions must hold, otherwise foreground is stopped. Calling this again after
        // either condition changes brings the state back in sync.
        if (KeepAliveController.getInstance().isEnabled() && OverlayPermissionChecker.isGranted()) {
            this.startForegroundCompat(NotificationFactory.getInstance().createNotification());
        } else {
            stopForegroundCompat();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        KeepAliveController.getInstance().onServiceStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Foreground is dropped before the controller is told the service is gone.
        stopForegroundCompat();

        KeepAliveController.getInstance().onServiceDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service is only ever started.
        return null;
    }

    void startForegroundCompat(Notification notification) {
        if (startForegroundMethod != null) {
            Object[] startForegroundArgs = new Object[]{1, notification};

            try {
                startForegroundMethod.invoke(this, startForegroundArgs);
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            // Without the reflected method, the notification is just posted, and a
            // SecurityException from posting is ignored.
            try {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
            } catch (SecurityException ignored) {
            }
        }
    }

    void stopForegroundCompat() {
        if (stopForegroundMethod != null) {
            // true asks the system to remove the foreground notification as well.
            Object[] stopForegroundArgs = new Object[]{true};

            try {
                stopForegroundMethod.invoke(this, stopForegroundArgs);
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }
}
