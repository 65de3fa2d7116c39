/*
 * Handles the message that ends city/site selection. It hides the loading indicator and, on
 * message 0 with a non-empty site code, stores that code. It then finishes the activity with
 * result 999999 for every message.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.jm.android.session.SessionTracker;

class CitySelectHandler extends Handler {
    final CitySelectActivity activity;

    CitySelectHandler(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.activity.hideLoading();
                String siteCode = this.activity.siteHandler.currentSite;
                // A null or empty site code leaves the HTTP head settings and the session user
                // name untouched.
                if (!(siteCode == null || siteCode.equals(""))) {
                    // The HTTPHEAD group is selected before the site key is written into it.
                    this.activity.httpHeadSettings.select(SettingsRegistry.SettingType.HTTPHEAD);
                    this.activity.httpHeadSettings.put("site", siteCode);
                    SessionTracker.setUserName(siteCode);
                }
                this.activity.setResult(999999);
                this.activity.finish();
                break;
            default:
                this.activity.hideLoading();
                this.activity.setResult(999999);
                this.activity.finish();
                break;
        }
    }
}
