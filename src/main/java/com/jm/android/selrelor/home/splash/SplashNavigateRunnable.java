/*
 * Runs on the splash presenter's handler after the wait for the guide decision ends, and picks the
 * next step. If the guide is not recorded as shown, it starts the guide pages for a result and
 * passes the start-page config when the download page should appear. Otherwise launch continues
 * only for a plain launch or for a push jump whose count has reached 2; any other case does
 * nothing here.
 */
package com.jm.android.selrelor.home.splash;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.controls.GuidePagesFactory;
import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppPreferences;

class SplashNavigateRunnable implements Runnable {
    final SplashWaitRunnable waitRunnable;

    SplashNavigateRunnable(SplashWaitRunnable waitRunnable) {
        this.waitRunnable = waitRunnable;
    }

    @Override
    public void run() {
        String Done = AppPreferences.getInstance(waitRunnable.activity.getApplicationContext())
                .getHasShowGuideView();
        if (!AppConfig.GUIDE_SHOWN.equals(Done)) {
            Bundle bundle = new Bundle();
            if (SplashActivity.shouldShowDownloadPage(waitRunnable.activity, waitRunnable.owner.startPageConfig)) {
                bundle.putSerializable("bootstrap_config", waitRunnable.owner.startPageConfig);
            }
            GuidePagesFactory.startGuidePageForResult(waitRunnable.activity,
                    GuidePagesFactory.IntroductoryType.downloadApp, bundle,
                    waitRunnable.requestCode);
        } else if (TextUtils.isEmpty(waitRunnable.owner.launchType)
                || ("pushJump".equals(waitRunnable.owner.launchType)
                && SplashPresenter.pushJumpCount == 2)) {
            waitRunnable.owner.continueLaunch(waitRunnable.requestCode);
        }
    }
}
