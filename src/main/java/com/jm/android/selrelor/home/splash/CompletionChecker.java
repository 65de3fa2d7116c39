/*
 * Blocks its thread in a 100 ms polling loop until the splash may end, then posts message 11 to
 * the presenter's handler. It reads readiness flags set by the other splash tasks and listeners,
 * some static on SplashPresenter and some on the presenter instance. It also enforces a minimum
 * wait in ticks, taken from the stored show_time when a cover image URL exists. Leaving requires
 * either every flag plus the minimum, or a fallback set of flags plus the minimum.
 */
package com.jm.android.selrelor.home.splash;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.jumeisdk.SelrelorLogManager;

class CompletionChecker implements Runnable {

    private final SplashPresenter presenter;
    private final SharedPreferences preferences;
    private final SplashActivity activity;

    CompletionChecker(SplashPresenter presenter, SharedPreferences preferences, SplashActivity activity) {
        this.presenter = presenter;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void run() {
        // show_time counts seconds: "3" gives 3*1000/100 = 30 ticks, about 3 s. An empty or
        // unparsable value, or one below 2, yields 2, which is 20 ticks.
        String dur = preferences.getString("show_time", "");
        int retryTotalTime = 0;
        int retryTime = 0;
        if (!TextUtils.isEmpty(presenter.coverImageUrl)) {
            int retryTimeMill = 2;
            if (!TextUtils.isEmpty(dur)) {
                try {
                    retryTimeMill = Integer.parseInt(dur);
                } catch (NumberFormatException e) {
                    retryTimeMill = 2;
                    e.printStackTrace();
                }

                if (retryTimeMill < 2) retryTimeMill = 2;
            }
            retryTotalTime = retryTimeMill * 1000 / 100;
        } else {
            // With no cover image, the minimum is 50/10 = 5 ticks, about half a second.
            retryTotalTime = 50 / 10;
        }


        // There is no timeout, and an interrupt is only printed before polling continues.
        for (; ; ) {
            try {
                Thread.sleep(100);
                // Ticks are counted after each sleep, so the first check happens after 100 ms.
                retryTime++;
                if (SplashPresenter.userLongClickComplete && presenter.kaipingTimeUp && SplashPresenter.initComplete && SplashPresenter.selectCityComplete && SplashPresenter.codCityComplete && SplashPresenter.initAddressDataComplete && SplashPresenter.waitToShowGuideResult && presenter.forbiddenRequestFinished && presenter.startupPageAdComplete) {
                    if (retryTime >= retryTotalTime) {
                        SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter checkComplete方法退出循环:case1,retryTotalTime=" + retryTotalTime + ",retryTime=" + retryTime);
                        break;
                    }
                } else if (SplashPresenter.userLongClickComplete && presenter.kaipingTimeUp && retryTime >= retryTotalTime && SplashPresenter.selectCityComplete) {
                    SelrelorLogManager.getInstance().info("JM_BOOT", "SplashPresenter checkComplete方法退出循环:case2,retryTotalTime=" + retryTotalTime + ",retryTime=" + retryTime);
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Posts only while the activity is alive and a handler exists. VideoSkipListener sends the
        // same message 11 on skip.
        if (!activity.isFinishing() && presenter.handler != null) {
            presenter.handler.sendMessage(presenter.handler
                    .obtainMessage(11));
        }
    }
}
