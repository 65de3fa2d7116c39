/*
 * Runs a timer that ticks every 500 ms once the service is started. Each tick runs on the timer
 * thread: if no floating window is showing it posts a request to show the static window; otherwise
 * it gathers memory, CPU and data usage text into a new StatsData and posts it to
 * FloatWindowManager.updateStats. Posting through the Handler, created with the service on the
 * main thread, keeps all view work on that thread. onDestroy cancels the timer.
 */
package com.jm.android.selrelor.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service {

    private Timer timer;
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check stops repeated startService calls from adding more timers; the first tick
        // runs with no delay.
        if (timer == null) {
            //开启定时器，每隔0.5秒刷新一次数据
            timer = new Timer();
            timer.scheduleAtFixedRate(new StatsTimerTask(), 0, 500);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onStartCommand having created the timer before the service is destroyed.
        timer.cancel();
        timer = null;
    }

    class StatsTimerTask extends TimerTask {
        @Override
        public void run() {
            if (!FloatWindowManager.isShowing()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FloatWindowManager.showStaticWindow(FloatWindowService.this.getApplicationContext());
                    }
                });
            } else if (FloatWindowManager.isShowing()) {
                // A fresh StatsData object is filled on every tick and handed to the posted
                // runnable.
                final StatsData stats = new StatsData();
                // Usage is read on the timer thread, and only the finished strings are handed to
                // the main thread.
                stats.memoryText = FloatWindowManager.getMemoryUsage(FloatWindowService.this);
                stats.cpuText = String.format("%.2f", FloatWindowManager.getCpuUsage() * 100) + "%";
                stats.dataText = FloatWindowManager.getDataUsage(FloatWindowService.this);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FloatWindowManager.updateStats(stats);
                    }
                });
            }
        }
    }

    /**
     * Holds the three display strings; the empty defaults mean an unset field shows blank text.
     */
    public class StatsData {
        public String memoryText = "";
        public String cpuText = "";
        public String dataText = "";
    }
}
