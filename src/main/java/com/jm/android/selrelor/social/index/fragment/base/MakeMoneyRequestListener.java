/*
 * Success callback for the make-money request: a non-null response is stored on the owning
 * fragment's mSocialIndexData, and the tab code is logged.
 */
package com.jm.android.selrelor.social.index.fragment.base;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.social.bean.SocialLiveWangHongMakeMoneyRsp;
import com.jm.android.selrelor.social.index.api.SocialDefaultRequestListener;

class MakeMoneyRequestListener extends SocialDefaultRequestListener<SocialLiveWangHongMakeMoneyRsp> {

    final SocialIndexBaseFragment fragment;

    MakeMoneyRequestListener(SocialIndexBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SocialLiveWangHongMakeMoneyRsp mMakeMoneyRsp) {
        JavLogger.debug(SocialIndexBaseFragment.TAG, "getNetRedMakeMoney onSuccess");
        // A null holder or a null response skips both the store and the tab log, so any earlier
        // stored value stays in place.
        if (fragment.mSocialIndexData != null && mMakeMoneyRsp != null) {
            fragment.mSocialIndexData.mMakeMoneyRsp = mMakeMoneyRsp;
            JavLogger.debug(SocialIndexBaseFragment.TAG, String.format("tab=%s", fragment.getTabCode()));
        }
    }

}
