/*
 * Callback for the praise request. After the base failure handling, it reads the response as
 * SocialPraiseHandler. When that response has a copper value above zero, it shows a PraiseToast
 * with the configured copper text and that value. It casts the holder's context to Activity, so
 * the holder must be created with an Activity context.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.app.Activity;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.jumeisdk.http.ApiResponse;

class PraiseFailHandler extends ApiCallback {
    final RecommendHolder holder;

    PraiseFailHandler(RecommendHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        SocialPraiseHandler rsp = (SocialPraiseHandler) getRsp(apiResponse);
        if (null != rsp && rsp.copper > 0) {
            PraiseToast.showPraiseToast((Activity) holder.mContext,
                    SocialConfigManager.getInstance().getCommonConfig().document.copper, "" + rsp.copper);
        }
    }
}
