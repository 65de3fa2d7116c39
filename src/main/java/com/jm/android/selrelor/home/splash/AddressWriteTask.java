/*
 * Runs once during splash startup. If the activity is still alive, it parses URL parameters and
 * writes the screen resolution into the presenter's HTTP header map. Until one copy has succeeded,
 * it also copies the bundled address database from a raw resource and records the outcome in user
 * settings. It then sets the static address-data flag on SplashPresenter, which CompletionChecker
 * and DelayedMessageTask poll.
 */
package com.jm.android.selrelor.home.splash;

import android.util.DisplayMetrics;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.jumeisdk.UrlParamParser;

class AddressWriteTask implements Runnable {

    private final SplashPresenter presenter;
    private final SplashActivity activity;

    AddressWriteTask(SplashPresenter presenter, SplashActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the activity is null or finishing, nothing runs, and the static address-data flag
        // is left as it was.
        if (activity != null && !activity.isFinishing()) {
            UrlParamParser parser = new UrlParamParser();
            parser.parse(activity);
            presenter.displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(presenter.displayMetrics);
            // Stored as width*height in pixels, for example 1080*1920.
            presenter.httpHeadSettings.put("resolution", presenter.displayMetrics.widthPixels + "*" + presenter.displayMetrics.heightPixels);
            // This flag gates the copy; storing false after a failed copy means the next launch
            // tries again.
            if (!presenter.userSettings.getBoolean("write_success_v18", false)) {
                // 写入新的地址数据信息
                boolean copyStatus = AddressDatabase.getInstance(activity).copyFromRawResource(activity, R.raw.address);
                if (copyStatus) {
                    presenter.userSettings.putBoolean("write_success_v18", true);
                    presenter.userSettings.put("addressversion", "2");
                } else {
                    presenter.userSettings.putBoolean("write_success_v18", false);
                }
            }
            // Set whether or not the copy succeeded, so waiting pollers are released either way.
            SplashPresenter.setInitAddressDataComplete(true);
        }
    }
}
