/*
 * Holds the single overlay window for the process and ties its lifetime to one request log
 * session. attach builds the window only when none exists: it opens a timestamped log file,
 * prepares the window LayoutParams, adds the FloatWindow's root view to the WindowManager and
 * switches off collection in RequestMonitor and RequestLogger. dismiss reverses this: it closes
 * the file, re-enables collection, clears both sources' listeners and removes the view, after
 * which attach can build a fresh window. FloatWindow calls back into this singleton from its
 * start, stop and close buttons.
 */
package com.jm.android.selrelor.floatwindow2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.jm.android.jmconnection.log.RequestLogger;
import com.jm.android.jumeisdk.netmonitor.RequestMonitor;

import java.io.IOException;
import java.text.SimpleDateFormat;

public class FloatWindowManager {
    private static FloatWindowManager instance;
    
    private Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public FloatWindow floatWindow;
    
    public boolean visible;
    private static int screenWidth;
    
    /* singleton */
    private FloatWindowManager() {
    }
    
    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }
    
    /** Attach to the context and show the float window if it is not shown yet */
    public synchronized void attach(Context context) {
        this.context = context;

        if (floatWindow == null) {
            createLogFile();
            initLayoutParams();
            addFloatView();
            pauseCollection();
        }
    }
    
    /** 创建并初始化window的LayoutParams对象 */
    public void initLayoutParams(){
        // The screen width is read on each window creation and kept in a static field.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the app behind the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;  // window所在屏幕坐标的原点位置
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = screenWidth - layoutParams.width;
        layoutParams.y = 0;
    }
    
    /** 创建本次日志的文件 */
    public void createLogFile(){
        try {
            // Millisecond precision gives each session its own file name, and hyphens rather than
            // colons separate the time fields.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss-SSS");  // 格式化日期
            String timeStamp = fmt.format(System.currentTimeMillis());  // 将当前系统时间格式化
            String fileName = "JM" + timeStamp + ".txt";  // 以时间命名日志文件
            LogFileWriter.getInstance().open(fileName);  // 开启写入日志文件
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 将悬浮窗口添加至屏幕 */
    public void addFloatView() {
        floatWindow = new FloatWindow(context, windowManager, layoutParams);
        windowManager.addView(floatWindow.getRootView(), layoutParams);
    }
    
    public void pauseCollection(){
        RequestMonitor.getInstance().enabled = false;
        RequestLogger.getInstance().enabled = false;
    }

    /**
     * Passing false tears the window down at once; passing true only records the flag and shows
     * nothing by itself.
     */
    public synchronized void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible)  dismiss();
    }

    public void resumeCollection() {
        RequestMonitor.getInstance().enabled = true;
        RequestLogger.getInstance().enabled = true;
    }
    
    /** Close the log file, clear the listeners and remove the float window */
    public void dismiss() {
        try {
            LogFileWriter.getInstance().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        resumeCollection();
        // Detaches the adapter that registered itself on both sources when the window was built,
        // so a later window does not receive records twice.
        RequestMonitor.getInstance().clearListeners();
        RequestLogger.getInstance().clearListeners();
        visible = false;

        // The null check lets a second dismiss, such as setVisible(false) after close, repeat only
        // the file and listener steps.
        if (floatWindow != null) {
            windowManager.removeView(floatWindow.getRootView());
            floatWindow = null;
        }
    }
}
