/*
 * Requests account retrieval for an email address and turns the response into view calls: a
 * hashcode or geetest challenge, a message, a toast, or a hashcode error. retrieve builds a
 * RetriveReqBean holding only the account. Each callback clears the in-request flag at once and
 * closes the progress dialog, and every callback except onError also passes the RetriveRspHandler
 * to parseRetriveResult. isRegisterHashCodeShow, set during parsing, decides whether the callback
 * then calls onHashCodeVerifyDismiss.
 */
package com.jm.android.selrelor.presenter.usercenter.retrieve;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.api.ApiService;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.selrelor.login.loginbiz.pojo.RetriveReqBean;
import com.jm.android.selrelor.pojo.RetriveRsp;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.RetriveRspHandler;
import com.jm.android.selrelor.view.usercenter.retrieve.EmailView;
import com.jm.android.jumeisdk.response.action.ApiAction;

public class EmailPresenter extends UserCenterBasePresenter<EmailView> {
    /**
     * This is true from the moment a request is sent until any callback runs, and retrieve returns
     * early while it is set.
     */
    boolean isInRetrieveRequest;
    boolean isRegisterHashCodeShow;
    private String retriveCurAccount;

    public void retrieve(String email) {
        if (isInRetrieveRequest) return;
        this.retriveCurAccount = email;
        isRegisterHashCodeShow = false;
        // The step is left unset on this bean.
        RetriveReqBean retriveReqBean = new RetriveReqBean();
        retriveReqBean.account = email;
        final RetriveRspHandler handler = new RetriveRspHandler();
        ApiService.requestRetrieve(getView().getContext(), retriveReqBean, handler, new
                ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData jmParam) {
                        isInRetrieveRequest = false;
                        getView().dismissProgressDialog();
                        // This runs before the flag check, so a hashcode challenge or code 10026
                        // suppresses onHashCodeVerifyDismiss.
                        parseRetriveResult(handler);
                        if (!isRegisterHashCodeShow)
                            getView().onHashCodeVerifyDismiss();
                    }

                    @Override
                    public void onFail(BaseJsonData jmParam2) {
                        isInRetrieveRequest = false;
                        getView().dismissProgressDialog();
                        parseRetriveResult(handler);
                        if (!isRegisterHashCodeShow)
                            getView().onHashCodeVerifyDismiss();
                    }

                    @Override
                    public void onError(ApiRequest.JMError jmError) {
                        isInRetrieveRequest = false;
                        getView().dismissProgressDialog();
                        getView().onHashCodeVerifyDismiss();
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
                getView().needHashCodeVerify(retriveCurAccount, rsp.from, 1);
                isRegisterHashCodeShow = true;
            } else if (rsp.type.equals("geetest")) {
                getView().needGeetestVerify(rsp.gt,
                        rsp.challenge,
                        rsp.success == 1, 1);
            }
        } else {
            if (handler.getCode() != 0) {
                // 10034 only shows the message. 10026 also sets the flag and reports a hashcode
                // error. Any other nonzero code shows a toast only when the action is FORCE_TOAST.
                if (handler.getCode() == 10034) {
                    getView().showMessage(handler.getMessage());
                } else if (handler.getCode() == 10026) {
                    getView().showMessage(handler.getMessage());
                    isRegisterHashCodeShow = true;
                    getView().onHashCodeVerifyError();
                } else if (handler.getAction() == ApiAction.FORCE_TOAST) {
                    getView().toastMessage(handler.getMessage());
                }

            } else {
                // A zero code only toasts the server message; this flow makes no success callback.
                getView().toastMessage(handler.getMessage());
            }

        }

    }


}
