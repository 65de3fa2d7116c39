/*
 * Receives captcha dialog results and drives GeetestVerifier's second step. A successful result is
 * parsed as JSON into a second-verify request and sent through the owner. A failed result, a parse
 * error or a closed dialog is instead reported to the owner's callback. Every report is skipped
 * when no callback is set.
 */
package com.jm.android.jmav.avroom;

import com.jm.android.jmav.dialog.JavGtDialog;
import com.jm.android.jmav.entity.GtVerifySecondReq;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
class GeetestDialogListener implements JavGtDialog.GtListener {
    final GeetestVerifier owner;

    GeetestDialogListener(GeetestVerifier geetestController) {
        this.owner = geetestController;
    }

    @Override
    public void onReady(Boolean isSuccessDisplay) {
    }

    @Override
    public void onResult(boolean successful, String result) {
        if (successful) {
            try {
                // getString throws if any of the three keys is missing. The throw lands in the
                // catch and reports onError, so a partial result never reaches the second request.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                GtVerifySecondReq req = new GtVerifySecondReq();
                req.geetest_challenge = jsonObject.getString("geetest_challenge");
                req.geetest_validate = jsonObject.getString("geetest_validate");
                req.geetest_seccode = jsonObject.getString("geetest_seccode");
                this.owner.requestSecondVerify(req);
            } catch (Exception e) {
                if (this.owner.callback != null) {
                    this.owner.callback.onError();
                }
            }
        } else {
            if (this.owner.callback != null) {
                this.owner.callback.onError();
            }
        }
    }

    @Override
    public void onClose() {
        if (this.owner.callback != null) {
            this.owner.callback.onDismiss();
        }
    }
}
