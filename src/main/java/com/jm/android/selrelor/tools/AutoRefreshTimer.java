package com.jm.android.selrelor.tools;

import android.os.Handler;
import android.os.Looper;

import com.jm.android.selrelor.SelreLorBaseActivity;

/**
 * Asks the dynamic settings again every period while the screen is open (the timer-driven form of
 * getDynamicData); it stops once the screen is finishing or destroyed.
 */
public class AutoRefreshTimer implements Runnable {
    private final SelreLorBaseActivity activity;
    private final long period;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AutoRefreshTimer(SelreLorBaseActivity activity, long period) {
        this.activity = activity;
        this.period = period;
    }

    public static void start(SelreLorBaseActivity activity, long period) {
        AutoRefreshTimer timer = new AutoRefreshTimer(activity, period);
        timer.handler.postDelayed(timer, period);
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.getDynamicData(true, "");
        handler.postDelayed(this, period);
    }
}
