/*
 * Implements the small draggable floating window showing memory, CPU and data usage. On creation
 * it fills the three texts from FloatWindowManager, and FloatWindowService later pushes fresh text
 * through updateStats. Touches drive both dragging and tapping: ACTION_DOWN records the touch
 * offset and start point and highlights the view, ACTION_MOVE moves the window through the
 * WindowManager, and ACTION_UP opens the menu if the pointer never moved. setWindowParams must be
 * called with the window's layout params before any drag, since updatePosition writes into them.
 */
package com.jm.android.selrelor.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class FloatStaticView extends LinearLayout {

    /**
     * Static size from the layout params, overwritten by each construction, so readers see the
     * last-built view's size.
     */
    public static int width;
    public static int height;

    /**
     * Shared by all instances; 0 means not yet found, and a failed lookup leaves it 0 so the
     * lookup runs again on the next call.
     */
    private static int statusBarHeight;
    /**
     * Screen position at ACTION_DOWN with the status bar subtracted, compared with rawX/rawY at
     * ACTION_UP to tell a tap from a drag.
     */
    private float startRawX;
    private float startRawY;
    /**
     * Touch point inside the view at ACTION_DOWN; subtracting it while dragging keeps the same
     * spot of the view under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private float rawX;
    private float rawY;
    private WindowManager windowManager;
    private View layout;
    private WindowManager.LayoutParams windowParams;
    private final TextView memoryText;
    private final TextView cpuText;
    private final TextView dataText;

    public FloatStaticView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_static, this);
        layout = findViewById(R.id.smallwindowlayout);
        width = layout.getLayoutParams().width;
        height = layout.getLayoutParams().height;
        memoryText = (TextView) findViewById(R.id.memory_percent);
        cpuText = (TextView) findViewById(R.id.cpu_percent);
        dataText = (TextView) findViewById(R.id.data_percent);
        memoryText.setText(FloatWindowManager.getMemoryUsage(context));
        // The CPU value is scaled by 100 and shown with two decimals, so 0.1234 becomes "12.34%".
        cpuText.setText(String.format("%.2f", FloatWindowManager.getCpuUsage() * 100)+ "%");
        dataText.setText(FloatWindowManager.getDataUsage(context));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            //点击到屏幕时
            case MotionEvent.ACTION_DOWN:
                //获取按下的位置在整个view中的位置
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                startRawX = event.getRawX();
                // Raw Y is shifted up by the status-bar height so it is measured from below the
                // status bar.
                startRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                layout.setBackgroundResource(R.drawable.shape_rectangle_gray);
                setTextHighlight(true);
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // Exact float equality decides a tap, so any MOVE that changed the position, even
                // by one pixel, suppresses the menu; a press with no MOVE events always counts as
                // a tap because DOWN reset rawX/rawY to the start point.
                if (startRawX == rawX && startRawY == rawY){
                    openMenu();
                }
                layout.setBackgroundResource(R.drawable.shape_rectangle_red);
                setTextHighlight(false);
                break;
            default:
                break;
        }
        // Returning true consumes every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    public void updateStats(FloatWindowService.StatsData stats) {
        memoryText.setText(stats.memoryText);
        cpuText.setText(stats.cpuText);
        dataText.setText(stats.dataText);
    }

    public void setWindowParams(WindowManager.LayoutParams params){
        windowParams = params;
    }

    private void updatePosition(){
        // Example: finger at raw (500, 900), status bar 60 and touch offset (20, 30) gives rawY
        // 840 and a window at (480, 810).
        windowParams.x = (int) (rawX - touchOffsetX);
        windowParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, windowParams);
    }

    /**
     * Swaps the small window for the menu; BackClickListener performs the reverse swap.
     */
    private void openMenu(){
        FloatWindowManager.showMenuWindow(getContext());
        FloatWindowManager.hideStaticWindow(getContext());
    }

    private int getStatusBarHeight(){
        if (statusBarHeight == 0){
            try{
                // Reads the status_bar_height resource id by reflection on the framework's
                // internal dimen class and resolves it to pixels; any failure is only logged and
                // leaves 0, so no Y correction is applied.
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object obj = clazz.newInstance();
                int id = (int) clazz.getField("status_bar_height").get(obj);
                statusBarHeight = getResources().getDimensionPixelSize(id);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    private void setTextHighlight(boolean b){
        // true switches all three texts to the pressed colour; false sets them back to white.
        if (b){
            memoryText.setTextColor(Color.parseColor("#fe4070"));
            cpuText.setTextColor(Color.parseColor("#fe4070"));
            dataText.setTextColor(Color.parseColor("#fe4070"));
        }else{
            memoryText.setTextColor(Color.parseColor("#ffffff"));
            cpuText.setTextColor(Color.parseColor("#ffffff"));
            dataText.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
