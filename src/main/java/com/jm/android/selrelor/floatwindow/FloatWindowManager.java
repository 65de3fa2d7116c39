package com.jm.android.selrelor.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.jm.android.jmconnection.v2.monitor.NetMonitor;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.trace.TraceNotifier;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.text.SimpleDateFormat;

public class FloatWindowManager {



    private Context context;
    private static FloatWindowManager instance;
    private static int screenWidth;

    public boolean showing; // 是否显示

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public FloatWindowView floatView;

    private FloatWindowManager() {
    }

    public synchronized static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context;
        if (floatView == null) {
            createLogFile();
            initLayoutParams();
            showWithPermission();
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
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String currentTime = dateFormat.format(System.currentTimeMillis());
            String filename = "JM" + currentTime + ".txt";
            LogWriter.getInstance().openFile(filename);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    public void showWithPermission() {  // 检查有没有悬浮框的权限

        floatView = new FloatWindowView(context, windowManager, layoutParams);

        AndPermission.with(context).overlay().onGranted(new Action<Void>() {
            @Override
            public void onAction(Void data) {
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
        TraceNotifier.getInstance().enabled = false;
        NetMonitor.getInstance().enabled = false;
    }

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
            LogWriter.getInstance().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        enableMonitor();
        TraceNotifier.getInstance().clearObservers();
        NetMonitor.getInstance().clearObservers();
        showing = false;
        if (floatView != null) {
            windowManager.removeView(floatView.getRootView());
            floatView = null;
        }
    }

}
