/*
 * Success callback for the index header request that copies the response onto the owning
 * fragment's mSocialIndexData.
 */
package com.jm.android.selrelor.social.index.fragment.base;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.index.api.SocialDefaultRequestListener;

class IndexHeaderRequestListener extends SocialDefaultRequestListener<SocialIndexHeaderRsp> {

    final SocialIndexBaseFragment fragment;

    IndexHeaderRequestListener(SocialIndexBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SocialIndexHeaderRsp mSocialIndexHeaderRsp) {
        JavLogger.debug(SocialIndexBaseFragment.TAG, "getIndexHeader onSuccess");
        // Unlike the sibling listeners, it logs nothing about the payload. When the holder or the
        // response is null, only the debug line above runs.
        if (fragment.mSocialIndexData != null && mSocialIndexHeaderRsp != null) {
            fragment.mSocialIndexData.mSocialIndexHeaderRsp = mSocialIndexHeaderRsp;
        }
    }

}
