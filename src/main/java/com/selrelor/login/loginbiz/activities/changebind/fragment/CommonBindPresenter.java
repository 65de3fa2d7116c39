/*
 * Binds the mobile number shown in the view using a captcha, and reports the result back to the
 * view. submitBind reads and checks the number through getMobile, shows a progress dialog and
 * calls LoginApis.commonBind. A "bind_success" response goes to onBindSuccess, and any other
 * response type is passed to alert, which builds a dialog from the server's message and buttons. A
 * "force_bind" button in that dialog calls submitBind again with isForceBind set to true, so one
 * bind can take two requests. Every view call here relies on the presenter having a view.
 */
package com.selrelor.login.loginbiz.activities.changebind.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.pojo.BindActionAlertEntity;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonBindPresenter extends UserCenterBasePresenter<CommonBindView> {
    public void submitBind(final String captcha, final boolean isForceBind) {
        // Nothing happens unless a view is attached and the network check passes.
        if (isViewAttached() && checkNetworkConnected(getView().getContext())) {
            final String mobile = getMobile();
            // getMobile has already shown the reason when it returns "", so this return only stops
            // the request.
            if (TextUtils.isEmpty(mobile)) {
                return;
            }
            getView().showProgressDialog();
            LoginApis.commonBind(mobile, captcha, isForceBind, new SimpleListener<BindActionAlertEntity>() {
                @Override
                protected void onSuccess(BindActionAlertEntity response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // "force_bind", "bind_time_limit" and any unknown type all fall through to
                        // default, so every response other than a success becomes a dialog
                        // described by the server.
                        switch (response.getType()) {
                            case "bind_success":
                                getView().onBindSuccess(response.getTopNotice(), response.getSuccessNotice());
                                break;
                            case "force_bind":
                            case "bind_time_limit":
                            default:
                                alert(captcha, response);
                        }
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    super.onFail(response);
                    // Both a failed response and a network error end in onBindFailed, after the
                    // base listener has handled them.
                    getView().onBindFailed();
                }

                @Override
                public void onError(NetError error) {
                    super.onError(error);
                    getView().onBindFailed();
                }
            });
        }
    }

    /**
     * Returns the view's number only if it is non-empty and passes NetworkUtils2.isValidMobile.
     * Otherwise it shows the matching tip and returns "", which submitBind treats as a stop.
     */
    private String getMobile() {
        String result = "";
        if (isViewAttached()) {
            String temp = getView().getCurrentMobileNumber();
            if (TextUtils.isEmpty(temp)) {
                getView().showMessage(R.string.lg_bind_phone_tip_invalid_phone_empty);
            } else if (!NetworkUtils2.isValidMobile(temp)) {
                getView().showMessage(R.string.lg_bind_phone_tip_invalid_phone_format);
            } else {
                result = temp;
            }
        }
        return result;
    }

    private void alert(final String captcha, BindActionAlertEntity entity) {
        if (isViewAttached() && entity != null) {
            SelreLorAlertDialog.Builder builder = new SelreLorAlertDialog.Builder(getView().getContext());
            builder.setMessage(entity.getMessage());
            // Each server button gets its own listener, which keeps that button and the first
            // captcha, so a forced retry sends the same captcha.
            for (final BindActionAlertEntity.ButtonsBean button : entity.getButtons()) {
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(button.getUrl())) {
                            Router.create(button.getUrl()).start(getContext());
                        }
                        // Only a button named "force_bind" resends the request; a button with a
                        // url opens it through Router whatever its name.
                        if (button.getName().equals("force_bind")) {
                            submitBind(captcha, true);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                };
                // Only a colorIsRed value of exactly "1" makes the button positive; any other
                // value, such as "0", makes it negative.
                if (button.getColorIsRed().equals("1")) {
                    builder.setPositiveButton(button.getText(), clickListener);
                } else {
                    builder.setNegativeButton(button.getText(), clickListener);
                }
            }
            final SelreLorAlertDialog dialog = builder.create();
            // expire is in seconds and is multiplied by 1000 for postDelayed. An expire of 3
            // dismisses the dialog after 3000 ms, but only if the view is still attached then.
            if (entity.expire > 0) {
                SafeDialogOper.safeShowDialog(dialog);
                AppContextHolder.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached()) {
                            SafeDialogOper.safeDismissDialog(dialog);
                        }
                    }
                }, entity.expire * 1000);
            }
            SafeDialogOper.safeShowDialog(dialog);
        }
    }
}
