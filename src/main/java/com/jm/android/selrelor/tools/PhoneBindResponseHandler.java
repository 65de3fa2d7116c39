/*
 * Handles the reply to a phone-binding query. On error or failure it only hides progress dialogs.
 * On success it opens either the change-binding screen or the bind screen for result, with request
 * code 1024. The engine's context is cast to Activity to launch them, so it must be an Activity;
 * view and activity are optional and used only to dismiss dialogs.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.IntBool;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.activities.changebind.ChangeBindActivity;
import com.selrelor.login.loginbiz.activities.changebind.CommonBindActivity;
import com.selrelor.login.loginbiz.pojo.PhoneBindInfo;

class PhoneBindResponseHandler extends CommonRspHandler<PhoneBindInfo> {
    final URLSchemeEngine engine;
    final UserCenterBaseView view;
    final SelreLorBaseActivity activity;

    PhoneBindResponseHandler(URLSchemeEngine engine, UserCenterBaseView view, SelreLorBaseActivity activity) {
        this.engine = engine;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onError(NetError error) {
        dismissDialogs();
    }

    @Override
    public void onFail(BaseJsonData jsonObject) {
        dismissDialogs();
    }

    /**
     * Both the view's and the activity's progress dialogs are closed, since either may be showing;
     * null ones are skipped.
     */
    private void dismissDialogs() {
        if (view != null) {
            view.dismissProgressDialog();
        }
        if (activity != null) {
            activity.cancelProgressDialog();
        }
    }


    @Override
    public void onResponse(PhoneBindInfo phoneBindInfo) {
        // A missing or finishing context means the screen is gone, so nothing is launched and the
        // dialogs are left as they are.
        if (engine.context == null || ((Activity) engine.context).isFinishing()) {
            return;
        }
        dismissDialogs();
        // Bound users get the current mobile number plus a help notice and URL; unbound users get
        // a top notice and the same help URL.
        if (IntBool.isTrue(phoneBindInfo.getHasBind())) {// 已绑定
            ((Activity) engine.context).startActivityForResult(
                    ChangeBindActivity.createIntent(engine.context, phoneBindInfo.getMobile(), phoneBindInfo.getHelpNotice(), phoneBindInfo.getHelpUrl()), 1024);
        } else {// 未绑定
            ((Activity) engine.context).startActivityForResult(
                    CommonBindActivity.createIntent(engine.context, phoneBindInfo.getTopNotice(), phoneBindInfo.getHelpUrl()), 1024);
        }
    }
}
