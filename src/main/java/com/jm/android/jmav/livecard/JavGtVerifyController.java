/*
 * Runs a two-step captcha check and reports one outcome through VerifyCallback. startVerify asks
 * the server for challenge parameters, and on success those parameters open a JavGtDialog. When
 * the dialog reports a passed challenge, its JSON result is parsed into a second request whose
 * response carries the token. A network error, a failed request, a null response or an unparsable
 * dialog result each ends in onFailure; closing the dialog ends in onCancel. The callback field is
 * read when each event fires, so the last listener set receives the result, and nothing is sent
 * while it is null.
 */
package com.jm.android.jmav.livecard;

import android.content.Context;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.dialog.JavGtDialog;
import com.jm.android.jmav.entity.GtVerifyParamReq;
import com.jm.android.jmav.entity.GtVerifyParamRsp;
import com.jm.android.jmav.entity.GtVerifySecondReq;
import com.jm.android.jmav.entity.GtVerifySecondRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import org.json.JSONObject;

public class JavGtVerifyController {
    private Context context;
    /**
     * Keeps the last dialog created, so a later showGtDialog call made while it is still showing
     * does not open another one.
     */
    private JavGtDialog dialog;
    private VerifyCallback callback;

    /**
     * The context is only kept here; it is first used to build the dialog after a successful
     * parameter response.
     */
    public JavGtVerifyController(Context c) {
        context = c;
    }

    public void setListener(VerifyCallback callback) {
        this.callback = callback;
    }

    public void startVerify() {
        requestVerifyParam();
    }

    /**
     * The request object is sent as created. Only the response fields gt, challenge and success
     * are used afterwards.
     */
    private void requestVerifyParam() {
        GtVerifyParamReq req = new GtVerifyParamReq();
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                JavLogger.debug("JavGtVerifyController", "requestVerifyParam, onError");
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.debug("JavGtVerifyController", "requestVerifyParam, onFailed");
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.debug("JavGtVerifyController", "requestVerifyParam, onSuccess");
                // The result is cast to GtVerifyParamRsp. A null response counts as failure
                // instead of opening the dialog.
                GtVerifyParamRsp rsp = (GtVerifyParamRsp) getRsp(data);
                if (rsp != null) {
                    showGtDialog(rsp);
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        };
        SocialLiveApi.startCaptchaVerify(listener, req);
    }

    private void showGtDialog(GtVerifyParamRsp rsp) {
        // If a dialog is already showing, the call returns without building a new one or firing
        // any callback, so the earlier dialog alone reports the outcome.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new JavGtDialog(context, rsp.gt, rsp.challenge, rsp.success);
            dialog.setGtListener(new JavGtDialog.GtListener() {
                @Override
                public void onReady(Boolean isSuccess) {

                }

                @Override
                public void onClose() {
                    if (callback != null){
                        callback.onCancel();
                    }
                }

                @Override
                public void onResult(boolean isSuccess, String result) {
                    if (isSuccess) {
                        JSONObject res_json = null;
                        try {
                            // The constructor throws on malformed text and getString throws when
                            // any of the three keys is missing. Both cases land in the catch below
                            // and end as onFailure.
                            res_json = new JSONObject(result);
                            GtVerifySecondReq secondReq = new GtVerifySecondReq();
                            secondReq.geetest_challenge = res_json.getString("geetest_challenge");
                            secondReq.geetest_validate = res_json.getString("geetest_validate");
                            secondReq.geetest_seccode = res_json.getString("geetest_seccode");

                            // The second request only starts after all three fields are read, so a
                            // partial result is never sent.
                            requestSecondVerify(secondReq);
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    private void requestSecondVerify(GtVerifySecondReq secondReq) {
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                JavLogger.debug("JavGtVerifyController", "requestSecondVerify, onError");
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.debug("JavGtVerifyController", "requestSecondVerify, onFailed");
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.debug("JavGtVerifyController", "requestSecondVerify, onSuccess");
                // Only a null response counts as failure here. A response whose token is null
                // still reaches onSuccess.
                GtVerifySecondRsp rsp = (GtVerifySecondRsp) getRsp(data);
                if (rsp != null) {
                    if (callback != null) {
                        callback.onSuccess(rsp.token);
                    }
                } else {
                    JavLogger.debug("JavGtVerifyController", "requestSecondVerify, onSuccess : no token");
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

            }
        };
        // The listener above follows the first request's pattern: an error or failed request gives
        // onFailure, and success hands the token on.
        SocialLiveApi.verifyLoginCaptcha(listener, secondReq);
    }

    /**
     * onSuccess carries the token from the second request. onCancel comes only from the dialog
     * being closed.
     */
    public interface VerifyCallback {
        void onSuccess(String token);

        void onFailure();

        void onCancel();
    }
}
