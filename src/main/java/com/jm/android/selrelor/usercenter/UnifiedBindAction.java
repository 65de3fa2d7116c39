/*
 * Handles a route that sends the user to the right phone-binding screen. When the network is
 * connected, it shows a progress dialog on the context (as a user-center view, a base activity, or
 * both) and asks whether the account already has a bound phone. When the answer arrives, it closes
 * the dialog. A bound account goes to the change-binding page with its current number and help
 * info, and an unbound one goes to the common binding page. Both pages start with request code
 * 1024.
 */
package com.jm.android.selrelor.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.IntBool;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.BindApis;
import com.selrelor.usercenter.component.pojo.PhoneBindInfo;
import com.lzh.nonview.router.route.ActionSupport;

public class UnifiedBindAction extends ActionSupport {
    @Override
    public void onRouteTrigger(final Context context, final Bundle bundle) {

        // Without a connection the route does nothing, with no dialog or message.
        if (UserCenterBasePresenter.checkNetworkConnected(context)) {
            final UserCenterBaseView view;
            if (context instanceof UserCenterBaseView) {
                view = (UserCenterBaseView) context;
            } else {
                view = null;
            }
            final SelreLorBaseActivity activity;
            if (context instanceof SelreLorBaseActivity) {
                activity = (SelreLorBaseActivity) context;
            } else {
                activity = null;
            }

            // A context may be both kinds, in which case both dialogs are shown and each callback
            // closes both.
            if (view != null) {
                view.showProgressDialog();
            }
            if (activity != null) {
                activity.showProgressDialog();
            }

            // Read before the request so the flag is still on hand when the response arrives.
            final boolean isFromBuyFlow = bundle.getBoolean("isFromBuyFlow", false);
            BindApis.checkMobileBind(new CommonRspHandler<PhoneBindInfo>(){

                @Override
                public void onResponse(PhoneBindInfo response) {

                    // Returns before dismissing dialogs or routing once the activity is finishing.
                    // The context is cast to Activity only when it is one.
                    if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                        return;
                    }
                    if (view != null) {
                        view.dismissProgressDialog();
                    }
                    if (activity != null) {
                        activity.cancelProgressDialog();
                    }
                    // A true bind flag means a phone is already on the account, so the page opened
                    // lets the user change it.
                    if (IntBool.isTrue(response.getHasBind())) {
                        // This local Bundle shadows the route's bundle, but only inside this
                        // branch.
                        Bundle bundle = new Bundle();
                        bundle.putString("arg_m_current_bound_phone",response.getMobile());
                        bundle.putString("arg_m_help_notice",response.getHelpNotice());
                        bundle.putString("arg_m_help_url",response.getHelpUrl());
                        Router.create("jumeimall://page/login/change_bind").withRequestCode(1024).withExtras(bundle).start(context);

                    } else {
                        Bundle bundleCommon = new Bundle();
                        // Here bundle is again the route's incoming bundle. Its "desc" is used
                        // when non-empty; otherwise the server's top notice is used. For example,
                        // an incoming empty desc falls back to getTopNotice().
                        bundleCommon.putString("desc",TextUtils.isEmpty(bundle.getString("desc"))? response.getTopNotice() : bundle.getString("desc"));
                        bundleCommon.putString("help",response.getHelpUrl());
                        bundleCommon.putBoolean("isFromBuyFlow",isFromBuyFlow);
                        Router.create("jumeimall://page/login/bind_phone_common").withRequestCode(1024).withExtras(bundleCommon).start(context);
                    }

                }

                @Override
                public void onFail(BaseJsonData response) {
                    if (view != null) {
                        view.dismissProgressDialog();
                    }
                    if (activity != null) {
                        activity.cancelProgressDialog();
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (view != null) {
                        view.dismissProgressDialog();
                    }
                    if (activity != null) {
                        activity.cancelProgressDialog();
                    }
                }
            });
        }
    }
}
