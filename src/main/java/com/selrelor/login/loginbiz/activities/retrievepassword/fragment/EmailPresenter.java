/*
 * Drives password retrieval by email. retrieve sends the account through LoginApis.newRetrive with
 * a fresh handler and listener, shows a progress dialog and ignores further calls until a callback
 * arrives. On success or failure the callback clears the busy flag, hides the dialog and hands the
 * handler to parseRetriveResult. That method either asks the view for an image-code or geetest
 * check, or shows the server message according to its code. isRegisterHashCodeShow is reset for
 * each request and set when an image code is needed or was wrong, and it decides whether the
 * callback closes the image-code dialog.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.RetriveReqBean;
import com.selrelor.login.loginbiz.pojo.RetriveRsp;
import com.selrelor.login.loginbiz.pojo.RetriveRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

/**
 * 通过邮箱找回密码
 */
public class EmailPresenter extends UserCenterBasePresenter<EmailView> {

    /**
     * Account of the latest request, kept so an image-code prompt can be opened for the same
     * account once the response comes back.
     */
    private String retriveCurAccount;
    /**
     * Busy flag, set after the request is issued and cleared in every callback; while it is true,
     * retrieve does nothing.
     */
    boolean isInRetrieveRequest;
    //是否已弹出图形验证框
    boolean isRegisterHashCodeShow;

    /**
     * 找回
     * @param account
     */
    public void retrieve(String account) {
//        ===========================开始接口请求============================
        if(isInRetrieveRequest == false){
            this.retriveCurAccount = account;
            // Reset so the image-code dialog closes after this response unless parseRetriveResult
            // asks for it again.
            isRegisterHashCodeShow = false; //清空
            final RetriveReqBean retriveReqBean = new RetriveReqBean();
            retriveReqBean.account = account;
            final RetriveRspHandler handler = new RetriveRspHandler();
            ApiRequest.ApiWithParamListener apiListener = new ApiRequest.ApiWithParamListener() {

                @Override
                public void onSuccess(ApiResponse2 response) {
                    //重置状态
                    isInRetrieveRequest = false;
                    getView().dismissProgressDialog();
                    parseRetriveResult(handler);
                    // Skipped when parsing just asked for an image code or reported a wrong one,
                    // so the open dialog stays up for the user.
                    if(isRegisterHashCodeShow == false){
                        getView().onHashCodeVerifyDismiss(); //取消弹出图片验证码弹框
                    }
                }

                @Override
                public void onFail(ApiResponse2 response) {
                    //重置状态
                    isInRetrieveRequest = false;
                    getView().dismissProgressDialog();
                    parseRetriveResult(handler);
                    if(isRegisterHashCodeShow == false){
                        getView().onHashCodeVerifyDismiss(); //取消弹出图片验证码弹框
                    }
                }

                // Transport errors skip parsing and always close the image-code dialog.
                @Override
                public void onError(ApiRequest.JMError error) {
                    //重置状态
                    isInRetrieveRequest = false;
                    getView().dismissProgressDialog();
                    getView().onHashCodeVerifyDismiss(); //取消弹出图片验证码弹框
                }
            };

            LoginApis.newRetrive(getContext(), retriveReqBean, handler, apiListener);
            // Set only after the call is issued; each of the three callbacks clears it again.
            isInRetrieveRequest = true;
            getView().showProgressDialog();
        }
//        ===========================完成接口请求============================
    }

    /**
     * 解析动作
     *
     * @param handler
     */
    final void parseRetriveResult(RetriveRspHandler handler){
        RetriveRsp homeIndexResp = handler.getHomeIndexResp();
        Log.d("test", homeIndexResp.toString());
        // A non-empty type means the server wants extra verification: "hashcode" opens an
        // image-code prompt, "geetest" starts a geetest challenge, and any other type does
        // nothing.
        if(!TextUtils.isEmpty(homeIndexResp.type)){ //需要验证的情况
            if (homeIndexResp.type.equals("hashcode")) {
                //需要图形验证码
                getView().needHashCodeVerify(retriveCurAccount, homeIndexResp.from, 1);
                isRegisterHashCodeShow = true;
            } else if(homeIndexResp.type.equals("geetest")){
                // A success value of 1 is passed as true, and any other value as false.
                getView().needGeetestVerify(homeIndexResp.gt, homeIndexResp.challenge,
                        (homeIndexResp.success == 1), 1);
            }
        } else { //不需要验证的情况
            // Code 0 toasts the success message. Code 10034 shows the message. Code 10026 shows it
            // and reports a wrong image code. Any other code toasts only when the action is
            // FORCE_TOAST.
            if(handler.getCode() != 0){
                if(handler.getCode() == 10034){
                    getView().showMessage(handler.getMessage());
                } else if(handler.getCode() == 10026){
                    getView().showMessage(handler.getMessage());
                    // Keeps the image-code dialog open so the user can enter the code again.
                    isRegisterHashCodeShow = true;
                    getView().onHashCodeVerifyError(); //图形验证码错误
                } else {
                    if(handler.getAction() == RequextMessageActions.FORCE_TOAST){ //toast样式
                        getView().toastMessage(handler.getMessage());
                    } else if(handler.getAction() == RequextMessageActions.FORCE_DIALOG){ //弹框样式
                    }
                }
            } else {
                //弹出成功提示
                getView().toastMessage(handler.getMessage());
            }
        }

    }
}
