/*
 * Stores the followed-dynamics response on the owning fragment's shared index data and logs the
 * tab code along with the response's dynamic_count.
 */
package com.jm.android.selrelor.social.index.fragment.base;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.social.bean.SocialIndexAttentionDynamicRsp;
import com.jm.android.selrelor.social.index.api.SocialDefaultRequestListener;

class AttentionDynamicRequestListener extends SocialDefaultRequestListener<SocialIndexAttentionDynamicRsp> {

    final SocialIndexBaseFragment fragment;

    AttentionDynamicRequestListener(SocialIndexBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SocialIndexAttentionDynamicRsp mSocialIndexAttentionDynamicRsp) {
        JavLogger.debug(SocialIndexBaseFragment.TAG, "getAttentionDynamic, onSuccess");
        // A null data holder would throw on assignment, and a null response would overwrite an
        // earlier result, so either case skips the store and the second log line.
        if (fragment.mSocialIndexData != null && mSocialIndexAttentionDynamicRsp != null) {
            fragment.mSocialIndexData.mSocialIndexAttentionDynamicRsp = mSocialIndexAttentionDynamicRsp;
            JavLogger.debug(SocialIndexBaseFragment.TAG, String.format("tab=%s dynamic_count=%s", fragment.getTabCode(), mSocialIndexAttentionDynamicRsp.dynamic_count));
        }
    }
}
