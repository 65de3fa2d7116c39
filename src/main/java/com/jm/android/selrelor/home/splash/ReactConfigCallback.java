/*
 * Applies the result of the React configuration request. On success it hands every module in the
 * config bean to a new ReactBundleManager for update. On failure or error it reports an error
 * event and stores false under is_open_reactnative.
 */
package com.jm.android.selrelor.home.splash;

import com.android.jm.rn.utils.EventUtil;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.react.api.ReactConfigHandler;
import com.jm.android.selrelor.react.bean.ReactConfigBean;
import com.jm.android.selrelor.react.download.ModuleDownloadInfo;
import com.jm.android.selrelor.react.download.ReactBundleManager;
import com.jm.android.jumeisdk.settings.SettingsManager;

class ReactConfigCallback implements ApiTool.ApiListener {

    private final SplashPresenter presenter;
    private final ReactConfigHandler configHandler;
    private final SettingsManager settings;

    ReactConfigCallback(SplashPresenter presenter, ReactConfigHandler handler, SettingsManager settings) {
        this.presenter = presenter;
        this.configHandler = handler;
        this.settings = settings;
    }

    @Override
    public void onSuccess() {
        ReactConfigBean configBean = configHandler.configBean;
        ReactBundleManager manager = new ReactBundleManager(SelreLorApplication.appContext);
        // Each map value is wrapped in its own ModuleDownloadInfo; an empty modules map updates
        // nothing.
        for (String key : configBean.modules.keySet()) {
            manager.update(new ModuleDownloadInfo(configBean.modules.get(key)));
        }
    }

    @Override
    public void onFail() {
        // Failure and error are handled identically.
        EventUtil.onErrorEvent(SelreLorApplication.appContext,
                "0x00000002");
        settings.put("is_open_reactnative", false);
    }

    @Override
    public void onError() {
        EventUtil.onErrorEvent(SelreLorApplication.appContext,
                "0x00000002");
        settings.put("is_open_reactnative", false);
    }
}
