/*
 * Sends an account-retrieve request as step "1" and turns the response into view calls: a hashcode
 * or geetest challenge, a toast, a hashcode error, or a success carrying the RetriveRsp. retrieve
 * issues the request; each callback, when the view is still attached, closes the progress dialog
 * and passes the filled RetriveRspHandler to parseRetriveResult. Two flags are shared across these
 * steps. isInRetrieveRequest drops new calls from the moment a request is sent until 2.5 s after
 * its response. isRetrieveHashCodeShow, set by parseRetriveResult, tells the callback to skip
 * onHashCodeVerifyDismiss.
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
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.RetriveRspHandler;
import com.jm.android.selrelor.view.usercenter.retrieve.AccountView;
import com.jm.android.jumeisdk.response.action.ApiAction;

public class AccountPresenter extends UserCenterBasePresenter<AccountView> {
    /**
     * Raised after each request is sent and cleared by a delayed runnable, so retrieve ignores
     * further calls during the request and for 2500 ms after it ends.
     */
    boolean isInRetrieveRequest;
    /**
     * Reset to false for each request; it becomes true only when the response asks for hashcode
     * verification or returns code 10026.
     */
    boolean isRetrieveHashCodeShow;
    /**
     * Created with no Looper argument, so it posts to the thread that built the presenter.
     */
    Handler handler = new Handler();
    private String retriveCurAccount;

    public void retrieve(RetriveReqBean retriveReqBean) {
        if (isInRetrieveRequest) return;
        this.retriveCurAccount = retriveReqBean.account;
        isRetrieveHashCodeShow = false;
        retriveReqBean.step = "1";
        // This local shadows the Handler field, which is why the callbacks reach the field through
        // AccountPresenter.this.handler.
        final RetriveRspHandler handler = new RetriveRspHandler();
        ApiService.requestRetrieve(getView().getContext(), retriveReqBean, handler, new
                ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData jmParam) {
                        if (isViewAttached()) {
                            AccountPresenter.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isInRetrieveRequest = false;
                                }
                            }, 2500L);
                            getView().dismissProgressDialog();
                            // Parsing must come before the check below, because parseRetriveResult
                            // may set isRetrieveHashCodeShow and so suppress
                            // onHashCodeVerifyDismiss.
                            parseRetriveResult(handler);
                            if (!isRetrieveHashCodeShow)
                                getView().onHashCodeVerifyDismiss();
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData jmParam2) {
                        if (isViewAttached()) {
                            AccountPresenter.this.handler.postDelayed(new Runnable() {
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
                    }

                    @Override
                    public void onError(ApiRequest.JMError jmError) {
                        if (isViewAttached()) {
                            AccountPresenter.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isInRetrieveRequest = false;
                                }
                            }, 2500L);
                            // There is no response to parse here, so onHashCodeVerifyDismiss is
                            // always called.
                            getView().onRequestError();
                            getView().dismissProgressDialog();
                            getView().onHashCodeVerifyDismiss();
                        }
                    }
                });
        isInRetrieveRequest = true;
        getView().showProgressDialog();
    }


    final void parseRetriveResult(RetriveRspHandler handler) {
        RetriveRsp rsp = handler.getHomeIndexResp();
        Log.d("test", rsp.toString());
        if (!TextUtils.isEmpty(rsp.type)) {
            if (rsp.type.equals("hashcode")) {
                getView().needHashCodeVerify(retriveCurAccount, rsp.from, 5);
                isRetrieveHashCodeShow = true;
            } else if (rsp.type.equals("geetest")) {
                getView().needGeetestVerify(rsp.gt,
                        rsp.challenge,
                        rsp.success == 1 ? true : false, 5);
            }
        } else {
            // This is checked before the code, so a forced toast shows even when the code then
            // leads to success or an error.
            if (handler.getAction() == ApiAction.FORCE_TOAST) {
                getView().toastMessage(handler.getMessage());
            }
            if (handler.getCode() != 0) {
                // For 80027 or 10027, success is reported only when rsp.isAllowRedirect is true,
                // and accountName is not filled in, unlike the code 0 branch.
                if (handler.getCode() == 80027 || handler.getCode() == 10027) {
                    if (rsp.isAllowRedirect) {
                        getView().onAccountRetriveSuccess(rsp);
                    }
                } else if (handler.getCode() == 10026) {
                    isRetrieveHashCodeShow = true;
                    getView().onHashCodeVerifyError();
                }
            } else {
                // Copies the account given for this request into the response before the view gets
                // it.
                rsp.accountName = retriveCurAccount;
                getView().onAccountRetriveSuccess(rsp);
            }

        }

    }

}
