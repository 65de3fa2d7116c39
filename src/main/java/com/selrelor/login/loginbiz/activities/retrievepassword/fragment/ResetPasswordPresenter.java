/*
 * Sends the retrieve-password requests for the reset screen and turns each response into view
 * calls. retrieve records the account and step, refuses new calls while one is in flight, and
 * shows a progress dialog. Every response callback hides the dialog and clears the in-flight flag
 * 2.5 seconds later. A response leads to one of three outcomes: an extra check (hashcode or
 * geetest), an error, or success for step "1" or "2". isRetrieveHashCodeShow carries the parse
 * result back to the callback, which closes the hash-code check only when parsing did not ask to
 * keep it.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.util.FileLogger;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.ResponseCallback;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.RetriveReqBean;
import com.selrelor.login.loginbiz.pojo.RetriveRsp;
import com.selrelor.login.loginbiz.pojo.RetriveRspHandler;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class ResetPasswordPresenter extends UserCenterBasePresenter<ResetPasswordView> {

    /**
     * isInRetrieveRequest keeps retrieve from overlapping requests; isRetrieveHashCodeShow is
     * reset per request and set when the hash-code check must stay open.
     */
    boolean isInRetrieveRequest, isRetrieveHashCodeShow;
    /**
     * Used only to delay clearing isInRetrieveRequest.
     */
    Handler handler = new Handler();

    /**
     * Saved per request because parsing needs the account and step after the call returns.
     */
    private String retriveCurAccount;
    private String retriveStep;

    /**
     * 重新设置密码请求，重设密码
     */
    public void retrieve(RetriveReqBean params) {
        // A call made while a request is in flight, or within 2.5 seconds after its response, is
        // dropped with no feedback.
        if (isInRetrieveRequest) {
            return;
        }
        this.retriveCurAccount = params.account;
        this.isRetrieveHashCodeShow = false;
        this.retriveStep = params.step;

        ResponseCallback touchListener = new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInRetrieveRequest = false;
                    }
                }, 2500);
                getView().dismissProgressDialog();
                parseRetriveResult(response);
                if (!isRetrieveHashCodeShow) {
                    getView().onHashCodeVerifyDismiss();
                }
            }

            @Override
            public void onFailed(ApiResponse response) {
                FileLogger.debug("test", response.toString());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInRetrieveRequest = false;
                    }
                }, 2500);
                getView().dismissProgressDialog();
                parseRetriveResult(response);
                if (!isRetrieveHashCodeShow) {
                    getView().onHashCodeVerifyDismiss();
                }
            }

            @Override
            public void onError(RequestError error) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInRetrieveRequest = false;
                    }
                }, 2500);
                getView().onRequestError();
                getView().dismissProgressDialog();
                getView().onHashCodeVerifyDismiss();
            }
        };
        // This local shadows the Handler field, so the callbacks below reach the field through
        // ResetPasswordPresenter.this.handler. The local is handed to newRetrive and read back by
        // parseRetriveResult.
        final RetriveRspHandler handler = new RetriveRspHandler();
        LoginApis.newRetrive(getView().getContext(), params, handler,
                new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(ApiResponse2 response) {
                        // Keeps the guard up for 2.5 seconds after the response, so quick repeat
                        // taps are still dropped.
                        ResetPasswordPresenter.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isInRetrieveRequest = false;
                            }
                        }, 2500);
                        getView().dismissProgressDialog();
                        parseRetriveResult(handler);
                        // The hash-code check is closed unless parsing asked for it or got code
                        // 10026.
                        if (!isRetrieveHashCodeShow) {
                            getView().onHashCodeVerifyDismiss();
                        }
                        //提交更改密码
                        PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_login","login_psw_change_suc");

                    }

                    @Override
                    public void onFail(ApiResponse2 response) {
                        ResetPasswordPresenter.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isInRetrieveRequest = false;
                            }
                        }, 2500);
                        getView().dismissProgressDialog();
                        parseRetriveResult(handler);
                        if (!isRetrieveHashCodeShow) {
                            getView().onHashCodeVerifyDismiss();
                        }
                        //提交更改密码
                        PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_login","login_psw_change_fail");
                    }

                    @Override
                    public void onError(ApiRequest.JMError jmError) {
                        // A transport error always reports onRequestError and closes the hash-code
                        // check, whatever isRetrieveHashCodeShow holds.
                        ResetPasswordPresenter.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isInRetrieveRequest = false;
                            }
                        }, 2500);
                        getView().onRequestError();
                        getView().dismissProgressDialog();
                        getView().onHashCodeVerifyDismiss();
                        PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_login","login_psw_change_fail");
                    }
                });
        // Set after the call is issued; whichever callback runs hides the dialog shown next.
        isInRetrieveRequest = true;
        getView().showProgressDialog();
    }

    private void parseRetriveResult(ApiResponse response) {
        // Reads the data from the request's default JSON handler. If that is not a
        // FastJsonCommonHandler holding a RetriveRsp, nothing is shown at all.
        ApiResponse2 defaultJsonData = response.getRequestParams().getDefaultJsonData();
        if (defaultJsonData instanceof FastJsonCommonHandler<?>
                && ((FastJsonCommonHandler) defaultJsonData).getData() instanceof RetriveRsp) {
            FastJsonCommonHandler<RetriveRsp> jsonData = (FastJsonCommonHandler<RetriveRsp>) defaultJsonData;
            RetriveRsp retrieveResp = jsonData.getData();

            Log.d("test", retrieveResp.toString());

            // A non-empty type means the server wants an extra check, so the error and success
            // branches are skipped.
            if (!TextUtils.isEmpty(retrieveResp.type)) {
                // 需要验证所以不能弹出错误
                if (retrieveResp.type.equals("hashcode")) {
                    // The account saved by retrieve goes in as the first argument, and the flag
                    // keeps the check open after this response.
                    getView().needHashCodeVerify(retriveCurAccount, retrieveResp.from, 6);
                    isRetrieveHashCodeShow = true;
                } else if (retrieveResp.type.equals("geetest")) {
                    // success becomes a boolean that is true only when the field equals 1.
                    getView().needGeetestVerify(retrieveResp.gt, retrieveResp.challenge,
                            retrieveResp.success == 1,6);
                }
            } else {
                // On a non-zero code, 10026 shows the message and reports a hash-code error while
                // keeping the check open; otherwise only a FORCE_TOAST action shows the message.
                if (jsonData.getCode() != 0) {
                    if (jsonData.getCode() == 10026) {
                        getView().showMessage(jsonData.getMessage());
                        isRetrieveHashCodeShow = true;
                        getView().onHashCodeVerifyError();
                    } else if (jsonData.getAction() == RequextMessageActions.FORCE_TOAST) {
                        getView().showMessage(jsonData.getMessage());
                    } else if (jsonData.getAction() == RequextMessageActions.FORCE_DIALOG) {
                    }
                } else {
                    // On code 0, step "1" calls onVerifySuccess only when status is true, which
                    // starts the fragment's countdown; step "2" reports the finished reset. Both
                    // steps then toast the server message.
                    if ("1".equals(retriveStep)) {
                        // 验证码验证成功
                        if (retrieveResp.status) {
                            getView().onVerifySuccess(0);
                        }
                    } else if ("2".equals(retriveStep)) {
                        // 验证码验证成功并且完成修改密码
                        getView().onAccountRetriveSuccess(retrieveResp);
                    }
                    getView().toastMessage(jsonData.getMessage());
                }
            }
        }
    }

    private void parseRetriveResult(RetriveRspHandler handler) {
        // Same decision tree as the ApiResponse version, but it reads from the RetriveRspHandler
        // and code 10026 uses toastMessage rather than showMessage.
        RetriveRsp retrieveResp = handler.getHomeIndexResp();

        Log.d("test", retrieveResp.toString());

        if (!TextUtils.isEmpty(retrieveResp.type)) {
            // 需要验证所以不能弹出错误
            if (retrieveResp.type.equals("hashcode")) {
                getView().needHashCodeVerify(retriveCurAccount, retrieveResp.from, 6);
                isRetrieveHashCodeShow = true;
            } else if (retrieveResp.type.equals("geetest")) {
                getView().needGeetestVerify(retrieveResp.gt, retrieveResp.challenge,
                        retrieveResp.success == 1,6);
            }
        } else {
            if (handler.getCode() != 0) {
                if (handler.getCode() == 10026) {
                    getView().toastMessage(handler.getMessage());
                    isRetrieveHashCodeShow = true;
                    getView().onHashCodeVerifyError();
                } else if (handler.getAction() == RequextMessageActions.FORCE_TOAST) {
                    getView().toastMessage(handler.getMessage());
                } else if (handler.getAction() == RequextMessageActions.FORCE_DIALOG) {
                }
            } else {
                if ("1".equals(retriveStep)) {
                    // 验证码验证成功
                    if (retrieveResp.status) {
                        getView().onVerifySuccess(0);
                    }
                } else if ("2".equals(retriveStep)) {
                    // 验证码验证成功并且完成修改密码
                    getView().onAccountRetriveSuccess(retrieveResp);
                }
                getView().toastMessage(handler.getMessage());
            }
        }
    }
}
