/*
 * Drives the phone-binding screen: it reads and validates the mobile number from the attached
 * BindPhoneView, sends either a plain bind or a third-party (external token) bind through
 * LoginApis, and reports the outcome back to the view. Both submit paths stop early when
 * validation yields an empty number, and show a progress dialog before the request goes out. A
 * plain bind may come back with an alert entity instead of plain success; that case builds a
 * dialog whose buttons can open a route or resubmit the bind with force set, and may auto-dismiss
 * after a number of seconds. Analytics page views and financial event reports mark screen entry
 * and bind outcome.
 */
package com.selrelor.login.loginbiz.activities.bindphone;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.NewExtConnectInfoHandler;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.pojo.BindActionAlertEntity;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindPhonePresenter extends UserCenterBasePresenter<BindPhoneView> {

    @Override
    public void onCreate(Intent mIntent) {
        super.onCreate(mIntent);
        // Records a page view tagged with the view's statistic tag and a fixed label, once each
        // time the presenter is created.
        AnalyticsTracker.trackPageView(getView().getContext(), getView().getStatisticTag(),
                "\u8d26\u53f7\u7ed1\u5b9a\u9875\u9762", true);
    }

    /**
     * Returns the validated number, or an empty string when the view is detached, the field is
     * empty or NetworkUtils2 rejects the format; in the last two cases the matching error message
     * is shown here, so callers only check for empty and return.
     */
    private String getMobile() {
        String mobile = "";
        if (isViewAttached()) {
            String temp = getView().getCurrentMobileNumber();
            if (TextUtils.isEmpty(temp)) {
                getView().showMessage(R.string.lg_bind_phone_tip_invalid_phone_empty);
            } else if (!NetworkUtils2.isMobileNumber(temp)) {
                getView().showMessage(R.string.lg_bind_phone_tip_invalid_phone_format);
            } else {
                mobile = temp;
            }
        }
        return mobile;
    }

    /**
     * 第三方绑定交互
     */
    public void submitExtBind(final String sms, final String ext_token, final String type) {
        // Sends the external-account bind with the SMS code, external token and type, plus the
        // captcha source reported by the view; nothing is sent if the number fails validation.
        if (isViewAttached()) {
            String mobile = getMobile();
            if (TextUtils.isEmpty(mobile)) {
                return;
            }
            getView().showProgressDialog();
            LoginApis.extBind(getView().getContext(), mobile, getView().getCaptchaRequestFrom(), sms, ext_token, type,
                    new CommonRspHandler<NewExtConnectInfoHandler>() {
                        @Override
                        public void onResponse(NewExtConnectInfoHandler resp) {
                            // A null response counts as a failure: the dialog is closed and the
                            // view told the bind failed, but without the failure event that
                            // onError reports.
                            if (isViewAttached() && resp == null) {
                                getView().dismissProgressDialog();
                                getView().onBindFailed();
                                return;
                            }
                            if (isViewAttached() && resp != null) {
                                // Copies the handler's code and message into the response before
                                // the view sees it, so onExtBindSuccess gets them alongside the
                                // parsed fields.
                                resp.code = String.valueOf(getCode());
                                resp.message = getMessage();
                                AnalyticsTracker.trackPageView(getView().getContext(),
                                        getView().getStatisticTag(), "\u7ed1\u5b9a\u767b\u5f55\u6210\u529f\u91cf", true);
                                // The uid is saved as the push uid before the view is notified, so
                                // whatever the view does next can already read it.
                                SelreLorPreference.getInstance(getView().getContext()).setPushUid(resp.uid);
                                getView().dismissProgressDialog();
                                getView().onExtBindSuccess(resp);
                                // Success event for the register funnel, carrying the
                                // external-login register flag from UCPreferenceUtil; onError
                                // sends the matching failure event.
                                PipeManager.get(MainPipe.class).financialEventPlatformReport(
                                        "jr_app_register", "register_phone_bind_smscheck_suc",
                                        UCPreferenceUtil.getInstance(getView().getContext()).getExtLoginRegisterFlag());
                            }
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            // Business failures are folded into onError by wrapping the response's
                            // code and message in a NetError, so both paths share the same
                            // dismiss, view callback and failure report.
                            onError(new NetError(response.getCode(), response.getMessage()));
                        }

                        @Override
                        public void onError(NetError error) {
                            if (isViewAttached()) {
                                getView().dismissProgressDialog();
                                getView().onBindFailed();
                                PipeManager.get(MainPipe.class).financialEventPlatformReport(
                                        "jr_app_register", "register_phone_bind_smscheck_fail",
                                        UCPreferenceUtil.getInstance(getView().getContext()).getExtLoginRegisterFlag());
                            }
                        }
                    });
        }
    }

    /**
     * Binds the validated number with the SMS code; isForceBind is true only when this is called
     * again from the force_bind button in the alert dialog.
     */
    public void submitBind(final String sms, boolean isForceBind) {
        if (isViewAttached()) {
            String mobile = getMobile();
            if (TextUtils.isEmpty(mobile)) {
                return;
            }
            getView().showProgressDialog();
            LoginApis.bindMobile(getView().getContext(), mobile, sms, isForceBind, new SimpleListener<BindActionAlertEntity>() {
                @Override
                protected void onSuccess(BindActionAlertEntity response) {
                    // A non-null entity means the server answered with a prompt to show rather
                    // than a finished bind, so the dialog is built; a null body is treated as
                    // success.
                    if (response != null) {
                        alert(sms, response);
                    } else {
                        getView().onBindSuccess();
                    }
                }
            });
        }
    }

    /**
     * Builds one dialog button per entry in entity.getButtons(); a button whose colour flag equals
     * "1" is set as the positive button, every other one as negative.
     */
    private void alert(final String sms, final BindActionAlertEntity entity) {
        if (isViewAttached() && entity != null) {
            SelreLorAlertDialog.Builder builder = new SelreLorAlertDialog.Builder(getView().getContext());
            builder.setMessage(entity.getMessage());
            for (final BindActionAlertEntity.ButtonsBean button : entity.getButtons()) {
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // A button with a URL opens it through Router only while the view is
                        // attached; if detached, the click is still tracked and the handler
                        // returns before any force bind.
                        if (!TextUtils.isEmpty(button.getUrl())) {
                            if (!isViewAttached()) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                return;
                            }
                            Router.create(button.getUrl()).start(getContext());
                        }
                        // The force_bind button resubmits the same SMS code with force set, after
                        // any URL navigation above.
                        if (button.getName().equals("force_bind")) {
                            submitBind(sms, true);
                        }
                        // Reports the click to the Sensors Data SDK; each exit path of onClick
                        // does this exactly once.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                };
                if (button.getColorIsRed().equals("1")) {
                    builder.setPositiveButton(button.getText(), onClickListener);
                } else {
                    builder.setNegativeButton(button.getText(), onClickListener);
                }
            }
            final SelreLorAlertDialog dialog = builder.create();
            // expire is in seconds: with expire 3 the dismiss is posted on the main handler 3 *
            // 1000 = 3000 ms later, and runs only if the view is still attached then.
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
