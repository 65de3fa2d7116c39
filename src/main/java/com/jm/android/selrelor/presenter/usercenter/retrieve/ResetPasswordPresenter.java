/*
 * Sends one step of a password-reset request, with the step taken from the caller's
 * RetriveReqBean, and turns the response into view calls. retrieve stores the account and step,
 * sends the request, raises isInRetrieveRequest and shows a progress dialog. Each callback clears
 * that flag 2.5 s later and closes the dialog, and every callback except onError parses the
 * response. Both parseRetriveResult overloads route a hashcode or geetest type to a challenge and
 * a nonzero code to an error or message. A zero code is routed by the stored step to
 * onVerifySuccess for "1" or onAccountRetriveSuccess for "2". isRetrieveHashCodeShow, set while
 * parsing, suppresses onHashCodeVerifyDismiss.
 */
package com.jm.android.selrelor.presenter.usercenter.retrieve;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.api.ApiService;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.selrelor.login.loginbiz.pojo.RetriveReqBean;
import com.jm.android.selrelor.pojo.RetriveRsp;
import com.jm.android.selrelor.tools.SelreLorLog;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.RetriveRspHandler;
import com.jm.android.selrelor.view.usercenter.retrieve.ResetPasswordView;
import com.jm.android.jumeisdk.request.ApiListener;
import com.jm.android.jumeisdk.request.RequestError;
import com.jm.android.jumeisdk.response.action.ApiAction;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

public class ResetPasswordPresenter extends UserCenterBasePresenter<ResetPasswordView> {
    /**
     * This is set after the request is sent and cleared by the delayed runnables, so calls are
     * dropped until 2500 ms after a response.
     */
    boolean isInRetrieveRequest;
    boolean isRetrieveHashCodeShow;
    /**
     * The no-arg constructor binds it to the Looper of the thread creating the presenter, and
     * every delayed flag reset runs there.
     */
    Handler handler = new Handler();
    private String retriveCurAccount;
    /**
     * Holds the step of the request in flight; it is read while parsing to choose between the
     * verify outcome and the update outcome.
     */
    private String retriveStep;

    public void retrieve(RetriveReqBean retriveReqBean) {
        if (isInRetrieveRequest) return;
        this.retriveCurAccount = retriveReqBean.account;
        isRetrieveHashCodeShow = false;
        // This is stored now because both parse overloads branch on it once the response arrives.
        retriveStep = retriveReqBean.step;
        // These callbacks go through the BaseJsonData overload of parseRetriveResult; the request
        // below uses the RetriveRspHandler overload.
        ApiListener apiListener = new ApiListener() {

            // These run in the same order as the request callbacks below: delayed flag reset,
            // dialog dismissal, parsing, then onHashCodeVerifyDismiss unless parsing set the flag.
            @Override
            public void onSuccess(BaseJsonData apiResponse) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInRetrieveRequest = false;
                    }
                }, 2500L);
                getView().dismissProgressDialog();
                parseRetriveResult(apiResponse);
                if (!isRetrieveHashCodeShow)
                    getView().onHashCodeVerifyDismiss();
            }

            @Override
            public void onFailed(BaseJsonData apiResponse) {
                // Logs the failed response before handling it the same way as a success.
                SelreLorLog.log("test", apiResponse.toString());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInRetrieveRequest = false;
                    }
                }, 2500L);
                getView().dismissProgressDialog();
                parseRetriveResult(apiResponse);
                if (!isRetrieveHashCodeShow)
                    getView().onHashCodeVerifyDismiss();
            }

            @Override
            public void onError(RequestError requestError) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInRetrieveRequest = false;
                    }
                }, 2500L);
                // There is no data to parse, so the view gets a request error and both dismiss
                // calls.
                getView().onRequestError();
                getView().dismissProgressDialog();
                getView().onHashCodeVerifyDismiss();
            }

        };
        // This shadows the Handler field, so the callbacks name the field as
        // ResetPasswordPresenter.this.handler.
        final RetriveRspHandler handler = new RetriveRspHandler();
        ApiService.requestRetrieve(getView().getContext(), retriveReqBean, handler, new
                ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData jmParam) {
                        ResetPasswordPresenter.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isInRetrieveRequest = false;
                            }
                        }, 2500L);
                        getView().dismissProgressDialog();
                        // This must run before the check below, since parsing may set
                        // isRetrieveHashCodeShow.
                        parseRetriveResult(handler);
                        if (!isRetrieveHashCodeShow)
                            getView().onHashCodeVerifyDismiss();
                    }

                    @Override
                    public void onFail(BaseJsonData jmParam2) {
                        ResetPasswordPresenter.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isInRetrieveRequest = false;
                            }
                        }, 2500L);
                        getView().dismissProgressDialog();
                        parseRetriveResult(handler);
                        if (!isRetrieveHashCodeShow)
                            getView().onHashCodeVerifyDismiss();
                    }

                    @Override
                    public void onError(ApiRequest.JMError jmError) {
                        ResetPasswordPresenter.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isInRetrieveRequest = false;
                            }
                        }, 2500L);
                        getView().onRequestError();
                        getView().dismissProgressDialog();
                        getView().onHashCodeVerifyDismiss();
                    }
                });
        isInRetrieveRequest = true;
        getView().showProgressDialog();
    }

    private void parseRetriveResult(BaseJsonData apiResponse) {
        // The RetriveRsp is taken from the handler of the request behind the response. If that
        // handler is not a FastJsonCommonHandler, or its data is not a RetriveRsp, nothing is
        // shown or changed.
        BaseJsonData responseHandler = apiResponse.getRequest().getHandler();
        if (responseHandler instanceof FastJsonCommonHandler) {
            FastJsonCommonHandler commonHandler = (FastJsonCommonHandler) responseHandler;
            if (commonHandler.getData() instanceof RetriveRsp) {
                RetriveRsp rsp = (RetriveRsp) commonHandler.getData();
                Log.d("test", rsp.toString());
                if (!TextUtils.isEmpty(rsp.type)) {
                    if (rsp.type.equals("hashcode")) {
                        // Uses the account stored at request time, not one from the response.
                        getView().needHashCodeVerify(retriveCurAccount, rsp.from, 6);
                        isRetrieveHashCodeShow = true;
                    } else if (rsp.type.equals("geetest")) {
                        getView().needGeetestVerify(rsp.gt,
                                rsp.challenge,
                                rsp.success == 1 ? true : false, 6);
                    }
                } else {
                    if (commonHandler.getCode() != 0) {
                        if (commonHandler.getCode() == 10026) {
                            // This overload uses showMessage for code 10026 and for FORCE_TOAST,
                            // where the RetriveRspHandler overload uses toastMessage.
                            getView().showMessage(commonHandler.getMessage());
                            isRetrieveHashCodeShow = true;
                            getView().onHashCodeVerifyError();
                        } else if (commonHandler.getAction() == ApiAction.FORCE_TOAST) {
                            getView().showMessage(commonHandler.getMessage());
                        }
                    } else {
                        // For example, step "1" with rsp.status false fires no success callback
                        // but still toasts, and a step other than "1" or "2" only toasts.
                        if ("1".equals(retriveStep)) {// 校验验证码
                            if (rsp.status) {
                                getView().onVerifySuccess(0);
                            }
                        } else if ("2".equals(retriveStep)) {// 更新密码
                            getView().onAccountRetriveSuccess(rsp);
                        }
                        // This runs for every zero code, after the step-specific callback.
                        getView().toastMessage(commonHandler.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Same rules as the BaseJsonData overload, but code, message and action come from the
     * RetriveRspHandler.
     */
    private void parseRetriveResult(RetriveRspHandler handler) {
        RetriveRsp rsp = handler.getHomeIndexResp();
        Log.d("test", rsp.toString());
        if (!TextUtils.isEmpty(rsp.type)) {
            if (rsp.type.equals("hashcode")) {
                getView().needHashCodeVerify(retriveCurAccount, rsp.from, 6);
                isRetrieveHashCodeShow = true;
            } else if (rsp.type.equals("geetest")) {
                getView().needGeetestVerify(rsp.gt,
                        rsp.challenge,
                        rsp.success == 1 ? true : false, 6);
            }
        } else {
            // A nonzero code that is neither 10026 nor paired with a FORCE_TOAST action changes
            // nothing in the view.
            if (handler.getCode() != 0) {
                if (handler.getCode() == 10026) {
                    getView().toastMessage(handler.getMessage());
                    isRetrieveHashCodeShow = true;
                    getView().onHashCodeVerifyError();
                } else if (handler.getAction() == ApiAction.FORCE_TOAST) {
                    getView().toastMessage(handler.getMessage());
                }

            } else {
                // The step rules match the BaseJsonData overload above.
                if ("1".equals(retriveStep)) {// 校验验证码
                    if (rsp.status) {
                        getView().onVerifySuccess(0);
                    }
                } else if ("2".equals(retriveStep)) {// 更新密码
                    getView().onAccountRetriveSuccess(rsp);
                }
                // The server message is toasted on every zero code, whatever the step.
                getView().toastMessage(handler.getMessage());

            }

        }

    }


}
