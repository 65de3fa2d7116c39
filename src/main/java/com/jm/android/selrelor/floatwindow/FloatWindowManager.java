/*
 * Runs a debug overlay that records traced requests, plus a small stats window. The singleton half
 * works in steps. init stores the context, opens a timestamped log through LogWriter and builds
 * overlay params. It then creates FloatWindowView, whose adapter subscribes to TraceNotifier and
 * NetMonitor, and adds it once overlay permission is granted. hide undoes this: it closes the log,
 * clears the observers and removes the view. The static half keeps a stats window and a menu
 * window in static fields. It also has readers for memory, CPU and traffic figures, and
 * updateStats to pass a FloatWindowService.StatsData to the stats window.
 */
package com.jm.android.selrelor.floatwindow;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.TrafficStats;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.jm.android.jmconnection.v2.monitor.NetMonitor;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.trace.TraceNotifier;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class FloatWindowManager {



    private Context context;
    private static FloatWindowManager instance;
    private static int screenWidth;

    public boolean showing; // 是否显示

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    /**
     * Null until the first init and again after hide; init treats null as meaning no overlay
     * exists yet.
     */
    public FloatWindowView floatView;

    private FloatWindowManager() {
    }

    /**
     * Lazily created singleton; synchronized so concurrent first calls still yield one instance.
     */
    public synchronized static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /**
     * Does the setup only while floatView is null, so repeated calls just replace the stored
     * context. The log file is opened before the view's adapter exists. initLayoutParams must run
     * before showWithPermission because FloatWindowView is built from windowManager and
     * layoutParams.
     */
    public synchronized void init(Context context) {
        this.context = context;
        if (floatView == null) {
            createLogFile();
            initLayoutParams();
            showWithPermission();
            // Runs after the adapter has registered itself, leaving both notifiers' enabled flag
            // false until enableMonitor or hide sets it back.
            disableMonitor();
        }
    }


    public void initLayoutParams() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 获取屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath while the overlay still
        // takes touches.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = screenWidth - layoutParams.width;
        layoutParams.y = 0;
    }

    /*
      创建一个txt文件用于记录请求流水
     */
    public void createLogFile() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss-SSS");
            // Hyphens in place of colons keep the timestamp usable in a file name, and the
            // millisecond field gives calls made in different milliseconds distinct names.
            String currentTime = dateFormat.format(System.currentTimeMillis());
            String filename = "JM" + currentTime + ".txt";
            LogWriter.getInstance().openFile(filename);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    public void showWithPermission() {  // 检查有没有悬浮框的权限

        // The view is created before permission is known, so floatView is non-null even when the
        // user refuses; hide checks getParent for this case.
        floatView = new FloatWindowView(context, windowManager, layoutParams);

        AndPermission.with(context).overlay().onGranted(new Action<Void>() {
            @Override
            public void onAction(Void data) {
                // Runs only on grant, and is the one place the overlay root is attached.
                windowManager.addView(floatView.getRootView(), layoutParams);
            }
        }).onDenied(new Action<Void>() {
            @Override
            public void onAction(Void data) {
                ToastUtils.show2("悬浮窗权限被拒绝，请进入权限管理打开悬浮窗权限");
            }
        }).start();
    }


    // 控制log监控是否启用
    public void disableMonitor() {
        // Sets the public enabled flag of both process-wide notifiers to false; enableMonitor sets
        // it back to true.
        TraceNotifier.getInstance().enabled = false;
        NetMonitor.getInstance().enabled = false;
    }

    /**
     * Only a false argument acts; true merely records the flag and shows nothing.
     */
    public synchronized void setShowFloatWindow(final boolean SHOW_FLOATWINDOW) {
        showing = SHOW_FLOATWINDOW;

        if (!SHOW_FLOATWINDOW) {
            hide();
        }
    }

    public void enableMonitor() {
        TraceNotifier.getInstance().enabled = true;
        NetMonitor.getInstance().enabled = true;
    }

    // 用户停止录制, 解绑notifier, 准备分享日志后, 关闭悬浮窗口
    public void hide() {
        try {
            // Closing flushes the buffered writer, so the log is complete on disk before it is
            // shared.
            LogWriter.getInstance().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        enableMonitor();
        // Clearing the observers detaches the adapter, so no records reach it once the window is
        // gone.
        TraceNotifier.getInstance().clearObservers();
        NetMonitor.getInstance().clearObservers();
        showing = false;
        if (floatView != null) {
            // A null parent means addView never ran, because permission was denied, and removing
            // an unattached view throws. The field is still cleared so the next init rebuilds
            // everything.
            if (floatView.getRootView().getParent() != null) {
                windowManager.removeView(floatView.getRootView());
            }
            floatView = null;
        }
    }


    // The small stats window and its menu, shown in turn by FloatWindowService.
    private static FloatStaticView staticWindow;
    /**
     * Created on the first showStaticWindow and never reset, so the small window reappears where
     * it was left after a hide and show.
     */
    private static WindowManager.LayoutParams staticParams;
    private static FloatMenuView menuWindow;
    /**
     * Counters from the previous getCpuUsage call; both start at zero, so the first call measures
     * from boot.
     */
    private static long lastCpuTotal;
    private static long lastCpuIdle;

    /**
     * Goes through the application context so every show and hide call reaches the same
     * WindowManager whatever context is passed.
     */
    private static WindowManager windowManagerOf(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private static WindowManager.LayoutParams overlayParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        // Unlike the recorder overlay, these windows carry FLAG_NOT_TOUCH_MODAL, so touches
        // outside them pass to the windows behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }

    /**
     * Adds the small window at the right edge, half way down, or where it was last dragged to.
     */
    public static void showStaticWindow(Context context) {
        // A second call while the window is up does nothing, so the view is never added twice.
        if (staticWindow != null) {
            return;
        }
        WindowManager manager = windowManagerOf(context);
        staticWindow = new FloatStaticView(context);
        if (staticParams == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            staticParams = overlayParams();
            staticParams.width = FloatStaticView.width;
            staticParams.height = FloatStaticView.height;
            // On a 1080x1920 display the first placement is x = 1080, y = 960.
            staticParams.x = metrics.widthPixels;
            staticParams.y = metrics.heightPixels / 2;
        }
        // The view gets the same params object that is added to the window manager, so any change
        // it makes to those params is kept in staticParams for the next show.
        staticWindow.setWindowParams(staticParams);
        manager.addView(staticWindow, staticParams);
    }

    public static void hideStaticWindow(Context context) {
        if (staticWindow != null) {
            windowManagerOf(context).removeView(staticWindow);
            staticWindow = null;
        }
    }

    /**
     * Adds the menu window in the middle of the screen.
     */
    public static void showMenuWindow(Context context) {
        if (menuWindow != null) {
            return;
        }
        WindowManager manager = windowManagerOf(context);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        menuWindow = new FloatMenuView(context);
        WindowManager.LayoutParams params = overlayParams();
        params.width = FloatMenuView.menuWidth;
        params.height = FloatMenuView.menuHeight;
        // Centres the menu: a 600-pixel-wide menu on a 1080-pixel screen gets x = (1080 - 600) / 2
        // = 240, and y is derived the same way.
        params.x = (metrics.widthPixels - FloatMenuView.menuWidth) / 2;
        params.y = (metrics.heightPixels - FloatMenuView.menuHeight) / 2;
        manager.addView(menuWindow, params);
    }

    public static void hideMenuWindow(Context context) {
        if (menuWindow != null) {
            windowManagerOf(context).removeView(menuWindow);
            menuWindow = null;
        }
    }

    /**
     * True while the small window or the menu is on screen.
     */
    public static boolean isShowing() {
        return staticWindow != null || menuWindow != null;
    }

    public static void updateStats(FloatWindowService.StatsData stats) {
        if (staticWindow != null) {
            staticWindow.updateStats(stats);
        }
    }

    /**
     * Share of the device memory in use, e.g. "63%".
     */
    public static String getMemoryUsage(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return "0%";
        }
        // Works in long arithmetic and truncates. With 4,000,000,000 bytes total and 1,500,000,000
        // available, 2,500,000,000 * 100 / 4,000,000,000 = 62 (from 62.5), giving "62%".
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem) + "%";
    }

    /**
     * Busy share of the CPU since the previous call, from /proc/stat (0 where it cannot be read).
     */
    public static float getCpuUsage() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            // Only the first line, the aggregate "cpu" line, is read. fields[0] is that label, so
            // summing starts at 1. A missing line makes readLine return null, and the resulting
            // exception yields 0.
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            // Index 4 is the idle column, after user, nice and system.
            long idle = Long.parseLong(fields[4]);
            long totalDelta = total - lastCpuTotal;
            long idleDelta = idle - lastCpuIdle;
            lastCpuTotal = total;
            lastCpuIdle = idle;
            // Example: previous total 1000 and idle 800, now 1200 and 950, gives (200 - 150) / 200
            // = 0.25. A zero or negative delta returns 0. A parse failure before the assignments
            // leaves the previous counters in place.
            return totalDelta <= 0 ? 0f : (float) (totalDelta - idleDelta) / totalDelta;
        } catch (Exception e) {
            return 0f;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Bytes this app has received and sent, e.g. "1.25M".
     */
    public static String getDataUsage(Context context) {
        int uid = Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        // TrafficStats reports -1 (UNSUPPORTED) when a count is unavailable, and clamping to zero
        // keeps that from lowering the sum.
        long bytes = Math.max(rx, 0) + Math.max(tx, 0);
        // 1,310,720 bytes divides to exactly 1.25, shown as "1.25M".
        return String.format("%.2fM", bytes / 1024f / 1024f);
    }
}
