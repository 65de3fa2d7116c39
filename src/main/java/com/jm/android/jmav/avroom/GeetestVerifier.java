/*
 * Runs a two-step captcha check. startVerify requests parameters, and VerifyParamRequestCallback
 * hands them to showGeetestDialog. GeetestDialogListener turns the dialog result into
 * requestSecondVerify, and VerifySecondRequestCallback delivers the token. Those helpers read the
 * callback field at each step, so setCallback should run before startVerify.
 */
package com.jm.android.jmav.avroom;

import android.content.Context;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.dialog.JavGtDialog;
import com.jm.android.jmav.entity.GtVerifyParamReq;
import com.jm.android.jmav.entity.GtVerifyParamRsp;
import com.jm.android.jmav.entity.GtVerifySecondReq;

public class GeetestVerifier {

    private Context context;
    private JavGtDialog dialog;
    VerifyCallback callback;

    public GeetestVerifier(Context context) {
        this.context = context;
    }

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    public void startVerify() {
        requestVerifyParam();
    }

    public interface VerifyCallback {

        void onError();

        void onDismiss();

        void onToken(String token);
    }

    private void requestVerifyParam() {
        GtVerifyParamReq req = new GtVerifyParamReq();
        AvApi.startCaptcha(new VerifyParamRequestCallback(this), req);
    }

    void showGeetestDialog(GtVerifyParamRsp rsp) {
        // A dialog is built only when none is showing. A parameter response that arrives while a
        // dialog is open is dropped instead of stacking a second dialog.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new JavGtDialog(context,
                    rsp.gt,
                    rsp.challenge,
                    rsp.success);
            dialog.setGtListener(new GeetestDialogListener(this));
            dialog.show();
        }
    }


    void requestSecondVerify(GtVerifySecondReq req) {
        AvApi.verifyLogin(new VerifySecondRequestCallback(this), req);
    }

}
