/*
 * Handles the result of the home init request, whose data is held by DynamicInitHandler. On
 * success it schedules the next background run and marks bottom data as loaded. It then posts a
 * sticky CardDivider event, saves the click time, may start the presenter's proxy and push, and
 * requests the React config using the handler's flag. Every outcome clears HomeActivity.preLoading
 * and sets SplashPresenter.homeLoaded, while failure and error mark bottom data as not loaded.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.background.BackgroundManager;
import com.jm.android.selrelor.home.model.CardDivider;
import com.jm.android.selrelor.pushcontrol.PushHelper;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import org.greenrobot.eventbus.EventBus;

class HomeInitCallback implements ApiTool.ApiListener {

    private final SplashPresenter presenter;
    private final DynamicInitHandler handler;

    HomeInitCallback(SplashPresenter presenter, DynamicInitHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        BackgroundManager.getInstance().scheduleNext();
        AppPreferences.getInstance(SelreLorApplication.appContext).setBottomDataSuccess(true);
        EventBus.getDefault().postSticky(new CardDivider());
        HomeActivity.preLoading = false;
        new SettingsManager(SelreLorApplication.appContext).useType(SettingsRegistry.SettingType.SELRELOR).put(
                "btn_click_time", handler.btn_click_time);
        int maa = handler.maa;
        // In debug builds a local preference decides, defaulting to true and ignoring the server's
        // maa value. Otherwise only maa == 1 starts the proxy.
        if (AppConfig.debugEnabled) {
            boolean openMaa = PrefsHelper.getInstance(SelreLorApplication.getAppContext()).getBoolean(
                    "maa_enable", true);
            if (openMaa) {
                presenter.startMaaProxy();
            }
        } else {
            if (maa == 1) {
                presenter.startMaaProxy();
            }
        }
        // Push starts only when the user accepts push messages and the global push switch is on.
        if (AppPreferences.getInstance(SelreLorApplication.appContext).isReceivePushMessage()&&AppConstants.pushServiceEnabled){
            PushHelper.startPushIfEnabled(SelreLorApplication.appContext);
        }
        presenter.requestReactConfig(handler.isOpenRN);
        // Set last on success, after the React config request has been issued.
        SplashPresenter.homeLoaded = true;
    }

    @Override
    public void onFail() {
        SplashPresenter.homeLoaded = true;
        AppPreferences.getInstance(SelreLorApplication.appContext).setBottomDataSuccess(false);
        HomeActivity.preLoading = false;
    }

    @Override
    public void onError() {
        SplashPresenter.homeLoaded = true;
        AppPreferences.getInstance(SelreLorApplication.appContext).setBottomDataSuccess(false);
        HomeActivity.preLoading = false;
    }
}
