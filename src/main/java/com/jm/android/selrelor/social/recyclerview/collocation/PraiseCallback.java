/*
 * Handles the reply to a praise request made from a CommentHolder. Errors and failures only get
 * ApiCallback's default handling. On success the response is read as a SocialPraiseHandler, and
 * when it grants a positive copper amount a PraiseToast shows the configured copper text with that
 * amount.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class PraiseCallback extends ApiCallback {
    final CommentHolder host;

    PraiseCallback( CommentHolder commentHolder) {
        super();
        host = commentHolder;
    }

    public void onError( RequestError requestError) {
        super.onError(requestError);
    }

    public void onFailed( ApiResponse apiResponse) {
        super.onFailed(apiResponse);
    }

    public void onSuccess( ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        SocialPraiseHandler socialPraiseHandler = (SocialPraiseHandler) getRsp(apiResponse);
        if (socialPraiseHandler != null && socialPraiseHandler.copper > 0) {
            // host.mContext must be a SelreLorBaseActivity or the cast throws. copper becomes a
            // string through concatenation, so 5 becomes "5".
            PraiseToast.showPraiseToast((SelreLorBaseActivity) host.mContext, SocialConfigManager.getInstance().getCommonConfig().document.copper, socialPraiseHandler.copper + "");
        }
    }
}
