/*
 * Callback for a tracking request that decides whether to save trackCount as the "app_track_count"
 * HTTP-header setting, and does so only while the activity is unfinished. On success it saves when
 * the handler reports result 1 or when trackCount exceeds 1. On failure or error it saves only
 * when trackCount exceeds 1.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.NewDefaultSimpleHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

class TrackCountListener implements ApiTool.ApiListener {
    final HomeFragmentPresenter owner;
    final HomeActivity activity;
    final NewDefaultSimpleHandler handler;
    final int trackCount;

    TrackCountListener(HomeFragmentPresenter owner, HomeActivity activity, NewDefaultSimpleHandler handler, int trackCount) {
        this.owner = owner;
        this.activity = activity;
        this.handler = handler;
        this.trackCount = trackCount;
    }

    @Override
    public void onSuccess() {
        if ((activity != null && !activity.isFinishing())) {

            // E.g. trackCount 1 is saved only on a success with result 1, while trackCount 3 is
            // saved on any outcome.
            if ((handler != null) && (handler.result == 1)) {
                new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD).put("app_track_count", trackCount);
            } else if (trackCount > 1) {
                new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD).put("app_track_count", trackCount);
            }

        }
    }

    @Override
    public void onFail() {
        if ((activity != null && !activity.isFinishing())) {
            if (trackCount > 1) {
                new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD).put("app_track_count", trackCount);
            }
        }
    }

    @Override
    public void onError() {
        if ((activity != null && !activity.isFinishing())) {
            if (trackCount > 1) {
                new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD).put("app_track_count", trackCount);
            }
        }
    }
}
