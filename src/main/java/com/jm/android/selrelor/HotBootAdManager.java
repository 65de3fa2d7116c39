/*
 * Shows a full-screen splash ad over the app when it comes back to the foreground, if stored
 * preferences allow it. checkAndShow reads the hot-boot flag and next allowed start time, moves
 * that time forward, and posts a main-looper message. That message makes addSplashView attach the
 * splash view through the WindowManager. A touch release on the ad, the skip button, the countdown
 * ending and video completion all lead into dismissSplash. The shared viewAdded flag makes adding
 * and removing happen at most once per showing. The tip service starts either when an attached
 * splash is removed or when attaching fails.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jm.android.selrelor.home.bean.FrontCoverManager;
import com.jm.android.selrelor.home.bean.SplashAdBean;
import com.jm.android.selrelor.home.event.JumpDelayBean;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tip.SelrelorValueTipService;
import com.jm.android.selrelor.views.SplashView;
import com.jm.android.selrelor.views.SplashViewContract;
import com.jm.android.jumeisdk.LogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class HotBootAdManager {
    private Context context;
    private WindowManager windowManager;
    private FrontCoverManager adManager;
    private SplashViewContract splashView = null;
    /**
     * True from the start of an add attempt until removal, and reset when the attempt fails;
     * dismissSplash relies on it so it only removes a view that was actually attached.
     */
    private boolean viewAdded = false;
    private String placeholder = "";
    private FrontCoverPrefs frontCoverPrefs;
    private java.util.List<SplashAdBean> homeCards = new ArrayList<>();

    /**
     * Reads the "front_cover" preferences, where -1 for either time means no value was ever
     * stored.
     */
    private static class FrontCoverPrefs {
        private final SharedPreferences prefs;
        public FrontCoverPrefs(Context context) {
            this.prefs = context.getSharedPreferences("front_cover", Context.MODE_PRIVATE);
        }
        public long getIntervalTime() {
            return prefs.getLong("hotBootIntervalTime", -1);
        }
        public boolean isHotBoot() {
            return prefs.getBoolean("isHotBoot", false);
        }
        public String getFrontCoverJson() {
            return prefs.getString("front_cover_json", "");
        }
        public long getStartTime() {
            return prefs.getLong("hotBootStartTime", -1);
        }

        /**
         * The next allowed show time is now plus the interval: with interval 1800000 at time T,
         * T+1800000 is stored. If no interval is stored (-1), nothing is written, so checkAndShow
         * never moves the gate forward. apply() writes asynchronously.
         */
        public void updateStartTime() {
            long intervalTime = getIntervalTime();
            if (intervalTime != -1) {
                long startTime = System.currentTimeMillis() + intervalTime;
                SharedPreferences.Editor edit = prefs.edit();
                edit.putLong("hotBootStartTime", startTime);
                edit.apply();
                LogManager.getInstance().logInfo("HotBootAdManager",
                        "updateFrontCoverStartTime = " + startTime);
            }
        }

    }

    /**
     * Builds the splash view and cover manager at once and wires all four dismissal paths before
     * anything can be shown. The context is kept so addSplashView can check an Activity's
     * lifecycle.
     */
    public HotBootAdManager(Context ctx) {
        this.context = ctx;
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        frontCoverPrefs = new FrontCoverPrefs(ctx);
        splashView = new SplashView(ctx);
        adManager = new FrontCoverManager(ctx);
        adManager.setSplashView(splashView);
        adManager.setFrontCoverListener(createAdActionListener());
        adManager.setCountdownListener(createSplashDismissListener());
        splashView.setAdOnTouchListener(createAdTouchListener());
        splashView.setVideoStateListener(createVideoStateListener());
    }

    private SplashView.VideoStateListener createVideoStateListener() {
        return new SplashView.VideoStateListener() {

            @Override
            public void onCompleted() {
                dismissSplash();
            }
        };
    }

    /**
     * Only ACTION_UP counts as a click. Returning true consumes every touch event, so the ad
     * view's own click handling never receives them.
     */
    private View.OnTouchListener createAdTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        onAdClicked();
                        break;
                }
                return true;
            }
        };
    }

    /**
     * Dismisses first, then clears context so a later onAdClicked skips statistics. It also drops
     * a show request still waiting from checkAndShow.
     */
    public void destroy() {
        dismissSplash();
        context = null;
        splashView.startCountdown();
        messageHandler.removeMessages(MSG_SHOW_SPLASH);
    }

    private CountdownDoneCallback createSplashDismissListener() {
        return new CountdownDoneCallback() {

            @Override
            public void onDone() {
                dismissSplash();
            }
        };
    }

    private FrontCoverManager.FrontCoverListener createAdActionListener() {
        return new FrontCoverManager.FrontCoverListener() {
            @Override
            public void onCoverClick() {
                onAdClicked();
                LogManager.getInstance().logInfo("HotBootAdManager", "videoClick");
            }

            @Override
            public void onSkipClick() {
                if (splashView != null) {
                    splashView.startCountdown();
                    dismissSplash();
                    LogManager.getInstance().logInfo("HotBootAdManager", "kaipingAdViewClick");
                }
            }
        };
    }

    /**
     * The jump is posted as a sticky event, so a subscriber that registers after the splash closes
     * still receives the current cover's jumpUrl. Statistics are skipped once destroy has cleared
     * context, but the splash is dismissed either way.
     */
    private void onAdClicked() {
        if (splashView != null && adManager != null) {
            EventBus.getDefault().postSticky(new JumpDelayBean(adManager.getCurrentCover().jumpUrl, false));
            adManager.setKaipingTimeUp(true);
            splashView.startCountdown();
            if (context != null) {
                Map<String, String> params4SA = adManager.getStatParams();
                Statistics.trackSensorsEvent("splash_ads_click", params4SA, context);
            }
            dismissSplash();
        }
    }

    /**
     * Returns true only when a show was scheduled, not when it succeeded, because addSplashView
     * may still fail 100 ms later. Example: isHotBoot true, stored start 1000, now 2000, so the
     * start time moves forward, the message is posted and true is returned. A stored start of -1
     * always passes the time check.
     */
    public final boolean checkAndShow() {
        boolean result = false;
        if (frontCoverPrefs != null) {
            long startTime = frontCoverPrefs.getStartTime();
            if (frontCoverPrefs.isHotBoot() && startTime < System.currentTimeMillis()) {
                frontCoverPrefs.updateStartTime();
                messageHandler.sendEmptyMessageDelayed(MSG_SHOW_SPLASH, 100);
                result = true;
            }
        }
        return result;
    }

    /**
     * Safe to call repeatedly, because viewAdded gates the removal. Any exception is caught
     * silently; if removeView throws, viewAdded stays true and the tip service is not started.
     */
    public final void dismissSplash() {
        try {
            if (adManager != null) {
                adManager.removeCountdownMessages();
            }
            if (viewAdded && splashView != null) {
                windowManager.removeView(splashView.getAdView());
                viewAdded = false;
                startTipService();
                LogManager.getInstance().logInfo("SelrelorValueTipService", "SelrelorValueTipService start，热启动方式2，存在开屏页");
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * Uses the application context instead of the stored one, so it still works after destroy has
     * cleared context.
     */
    private void startTipService() {
        Intent tipService = new Intent(SelreLorApplication.getAppContext(), SelrelorValueTipService.class);
        SelreLorApplication.getAppContext().startService(tipService);
    }

    private static final int MSG_SHOW_SPLASH = 123;

    /**
     * Runs on the main looper, so the view is attached on the main thread. A false result from
     * addSplashView starts the tip service. A thrown exception is only logged, and the tip service
     * is not started in that case.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_SPLASH) {
                try {
                    boolean addFrontCoverSucces = addSplashView();
                    if (!addFrontCoverSucces) {
                        startTipService();
                        LogManager.getInstance().logInfo("SelrelorValueTipService", "SelrelorValueTipService start，热启动方式3");
                    }
                } catch (Exception ignore) {
                    LogManager.getInstance().logError("HotBootAdManager", ignore.getMessage());
                }
            }
        }
    };


    // Returns true when nothing had to be added (view already shown or no view)
    private boolean addSplashView() throws Exception {
        boolean result = true;
        // viewAdded is set before the checks so a second message arriving meanwhile does nothing;
        // every early exit resets it.
        if (!viewAdded && splashView != null) {
            viewAdded = true;
            // Lifecycle checks apply only to Activity contexts. isDestroyed exists from API 17, so
            // earlier versions check only isFinishing.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                boolean destroyed = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    destroyed = activity.isDestroyed();
                }
                if (destroyed || activity.isFinishing()) {
                    LogManager.getInstance().logInfo("HotBootAdManager", "Activity is finish");
                    viewAdded = false;
                    return false;
                }
            }

            // The view is attached only if the cover manager had a cached cover to show; viewAdded
            // mirrors that result.
            result = adManager.showCachedCovers();
            viewAdded = result;
            if (result) {
                WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
                wl.height = WindowManager.LayoutParams.MATCH_PARENT;
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowManager.addView(splashView.getAdView(), wl);
                LogManager.getInstance().logInfo("HotBootAdManager", "handler add view");
                result = true;
            }
        }
        return result;
    }




    /**
     * Reads the preferences on every call; frontCoverPrefs is always set by the constructor.
     */
    @Override
    public String toString() {
        return "HotBootAdManager{" +
                "isHotBoot='" + frontCoverPrefs.isHotBoot() + '\'' +
                "getIntervalTime='" + frontCoverPrefs.getIntervalTime() + '\'' +
                "mFrontCoverJson='" + frontCoverPrefs.getFrontCoverJson() + '\'' +
                '}';
    }

}
