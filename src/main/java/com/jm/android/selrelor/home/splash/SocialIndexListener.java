/*
 * Takes the social index response and stores its display_red_dot value in the SELRELOR settings.
 * It then posts a DismissSocialHotLiveDotEvent to EventBus subscribers.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.index.api.SocialDefaultRequestListener;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import org.greenrobot.eventbus.EventBus;

class SocialIndexListener extends SocialDefaultRequestListener {

    private final SplashPresenter presenter;

    SocialIndexListener(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast expects a CommonIndexRsp; any other type throws ClassCastException.
        handleRedDot((CommonIndexRsp) object);
    }

    public void handleRedDot(CommonIndexRsp object) {
        String display_red_dot = object.display_red_dot;
        new SettingsManager(SelreLorApplication.appContext).useType(
                SettingsRegistry.SettingType.SELRELOR).put("display_red_dot", display_red_dot);
        EventBus.getDefault().post(new DismissSocialHotLiveDotEvent());
    }
}
