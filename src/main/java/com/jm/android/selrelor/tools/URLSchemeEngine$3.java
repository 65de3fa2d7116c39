/*
 * Handles a phone-binding info response for UrlSchemeRouter. A failure or error only dismisses the
 * progress dialogs. A response first checks that the router's context is still an unfinished
 * activity. If so, it dismisses the dialogs and opens ChangeBindActivity when a phone is already
 * bound, or CommonBindActivity otherwise. Both are started for a result with request code 1024.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.IntBool;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.selrelor.login.loginbiz.activities.changebind.ChangeBindActivity;
import com.selrelor.login.loginbiz.activities.changebind.CommonBindActivity;
import com.selrelor.login.loginbiz.pojo.PhoneBindInfo;

class URLSchemeEngine$3 extends CommonRspHandler<PhoneBindInfo> {
    final UrlSchemeRouter val$urlSchemeRouter;
    final UserCenterBaseView val$view;
    final SelreLorBaseActivity val$jb;

    URLSchemeEngine$3( UrlSchemeRouter urlSchemeRouter, UserCenterBaseView view, SelreLorBaseActivity jb)
    {
        val$urlSchemeRouter = urlSchemeRouter;
        val$view = view;
        val$jb = jb;
    }

    @Override
    public void onFail( ApiResponse2 response) {
        dismissDialogs();
    }

    @Override
    public void onError( ApiRequest.JMError error) {
        dismissDialogs();
    }

    /**
     * Either holder may be null; each non-null one has its dialog closed, so one call covers both.
     */
    private void dismissDialogs() {
        if (val$view != null) {
            val$view.dismissProgressDialog();
        }
        if (val$jb != null) {
            val$jb.cancelProgressDialog();
        }
    }

    @Override
    public void onResponse( PhoneBindInfo info)
    {
        // A late response over a null or finishing context does nothing, leaving the dialogs as
        // they are. mContext must be an Activity, since it is cast without a check.
        if ((val$urlSchemeRouter.mContext != null) && (!((Activity)val$urlSchemeRouter.mContext).isFinishing()))
        {
            dismissDialogs();
            if (IntBool.isTrue(info.getHasBind())) {
                ((Activity)val$urlSchemeRouter.mContext).startActivityForResult(ChangeBindActivity.createIntent(val$urlSchemeRouter.mContext, info.getMobile(), info.getHelpNotice(), info.getHelpUrl()), 1024);
            }
            else {
                ((Activity)val$urlSchemeRouter.mContext).startActivityForResult(CommonBindActivity.createIntent(val$urlSchemeRouter.mContext, info.getTopNotice(), info.getHelpUrl()), 1024);
            }
        }
    }
}
