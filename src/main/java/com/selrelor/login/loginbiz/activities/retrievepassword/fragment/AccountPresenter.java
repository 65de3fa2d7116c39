/*
 * Runs the account lookup for password retrieval and turns its result into view calls. retrieve
 * marks the request as step one, sends it and shows a progress dialog, ignoring new calls while
 * one is busy; the busy flag clears 2.5 seconds after a reply. parseRetriveResult reads the parsed
 * reply from the handler: a type of hashcode or geetest asks the view for that check, code 0
 * reports success, 80027 or 10027 report success only when redirect is allowed, and 10026 reports
 * a wrong captcha. After a reply the captcha dialog is dismissed unless the result asked for it or
 * flagged it wrong.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.RetriveReqBean;
import com.selrelor.login.loginbiz.pojo.RetriveRsp;
import com.selrelor.login.loginbiz.pojo.RetriveRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class AccountPresenter extends UserCenterBasePresenter<AccountView> {

    /**
     * Account of the latest request, used when asking for a captcha and to fill accountName on
     * success.
     */
    private String retriveCurAccount;

    public void retrieve(RetriveReqBean item) {
        if ( !isInRetrieveRequest ) {
            retriveCurAccount = item.account;
            // Reset per request; parseRetriveResult sets it when the captcha dialog should stay
            // open, which decides whether the reply dismisses it.
            isRetrieveHashCodeShow = false;
            item.step = "1";
            // A new handler per request holds this reply's parsed body and code for
            // parseRetriveResult.
            final RetriveRspHandler retriveRspHandler = new RetriveRspHandler();
            LoginApis.newRetrive(getView().getContext(), item, retriveRspHandler,
                    new ApiRequest.ApiWithParamListener() {
                @Override public void onSuccess(BaseJsonData responseError) {
                    if ( isViewAttached() ) {
                        // The delay keeps taps within 2.5 s of a reply from sending another
                        // request; the flag is cleared only inside this attached-view branch.
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {
                                isInRetrieveRequest = false;
                            }
                        }, 2500L); //防重复
                        getView().dismissProgressDialog();
                        parseRetriveResult(retriveRspHandler);
                        if ( !isRetrieveHashCodeShow ) {
                            getView().onHashCodeVerifyDismiss();
                        }
                    }
                }

                // Same handling as onSuccess, since the handler's code and type decide the
                // outcome, not which callback ran.
                @Override public void onFail(BaseJsonData responseError) {
                    if ( isViewAttached() ) {
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {
                                isInRetrieveRequest = false;
                            }
                        }, 2500L); //防重复
                        getView().dismissProgressDialog();
                        parseRetriveResult(retriveRspHandler);
                        if ( !isRetrieveHashCodeShow ) {
                            getView().onHashCodeVerifyDismiss();
                        }
                    }
                }

                // A network error gives no parsed body, so the view shows an error and the captcha
                // dialog is dismissed unconditionally.
                @Override public void onError(NetError netError) {
                    if ( isViewAttached() ) {
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {
                                isInRetrieveRequest = false;
                            }
                        }, 2500L); //防重复
                        getView().onRequestError();
                        getView().dismissProgressDialog();
                        getView().onHashCodeVerifyDismiss();
                    }
                }
            });
            // Set together with the dialog, which each of the three callbacks dismisses.
            isInRetrieveRequest = true;
            getView().showProgressDialog();
        }
    }

    /**
     * True from issuing a request until 2.5 s after its reply while the view is attached; while
     * set, retrieve does nothing.
     */
    private boolean isInRetrieveRequest = false;
    private boolean isRetrieveHashCodeShow;
    /**
     * Handler bound to the constructing thread's Looper, used only to clear the busy flag later.
     */
    private Handler handler = new Handler();

    private void parseRetriveResult(RetriveRspHandler retriveRspHandler) {
        RetriveRsp retriveRsp = retriveRspHandler.getHomeIndexResp();
        Log.d("test", retriveRsp.toString());
        if ( !TextUtils.isEmpty(retriveRsp.type) ) {
            // Passes the account, the reply's from value and 5 to needHashCodeVerify, and marks
            // the dialog to stay open.
            if ( retriveRsp.type.equals("hashcode") ) {
                getView().needHashCodeVerify(retriveCurAccount, retriveRsp.from, 5);
                isRetrieveHashCodeShow = true;
            } else if ( retriveRsp.type.equals("geetest") ) {
                // A success value of 1 maps to true; any other number maps to false.
                boolean success = retriveRsp.success == 1;
                getView().needGeetestVerify(retriveRsp.gt, retriveRsp.challenge, success, 5);
            }
        } else if ( retriveRspHandler.getCode() == 0 ) {
            retriveRsp.accountName = retriveCurAccount;
            getView().onAccountRetriveSuccess(retriveRsp);
        } else if ( retriveRspHandler.getCode() == 80027 || retriveRspHandler.getCode() == 10027 ) {
            // Without redirect permission the reply is dropped; accountName is not filled in on
            // this path.
            if ( !retriveRsp.isAllowRedirect ) {
                return;
            } else {
                getView().onAccountRetriveSuccess(retriveRsp);
            }
        } else if ( retriveRspHandler.getCode() == 10026 ) {
            // Keeps the captcha dialog open so the user can retry after the error.
            isRetrieveHashCodeShow = true;
            getView().onHashCodeVerifyError();
        }
    }

}
