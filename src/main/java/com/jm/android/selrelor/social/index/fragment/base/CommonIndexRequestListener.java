/*
 * Runs as the success callback of the common index request. All of its work waits on a non-null
 * data holder and a non-null response, so with either missing, no setting is written and no event
 * is posted.
 */
package com.jm.android.selrelor.social.index.fragment.base;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.index.api.SocialDefaultRequestListener;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the common index response. It stores the response, saves display_red_dot to the SELRELOR
 * settings and posts DismissSocialHotLiveDotEvent.
 */
class CommonIndexRequestListener extends SocialDefaultRequestListener<CommonIndexRsp> {

    final SocialIndexBaseFragment fragment;

    CommonIndexRequestListener(SocialIndexBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommonIndexRsp mCommonIndexRsp) {
        JavLogger.debug(SocialIndexBaseFragment.TAG, "getCommonIndex onSuccess");
        if (fragment.mSocialIndexData != null && mCommonIndexRsp != null) {
            fragment.mSocialIndexData.mCommonIndexRsp = mCommonIndexRsp;
            String display_red_dot = mCommonIndexRsp.display_red_dot;
            // A new SettingsManager is built from the application context on each success.
            // fragment.mActivity is dereferenced without a check, so it must already be set when
            // this callback fires.
            new SettingsManager(fragment.mActivity.getApplicationContext())
                    .useType(SettingsRegistry.SettingType.SELRELOR)
                    .put("display_red_dot", display_red_dot);

            // Posted only after put returns, so a subscriber that reads display_red_dot from the
            // SELRELOR settings runs after the write was issued.
            EventBus.getDefault().post(new DismissSocialHotLiveDotEvent());
        }
    }

}
