/*
 * Adapts GtDialog's raw result for subclasses. On success, the result string is parsed as JSON,
 * and its geetest_challenge, geetest_validate and geetest_seccode fields go to the abstract
 * onGtSuccess. By default, failed results and closeGt do nothing, and parse errors reach the empty
 * onGtException.
 */
package com.selrelor.usercenter.component.activities.gt;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;

import org.json.JSONObject;

/**
 * 行为验证回调接口
 */
@NBSInstrumented
public abstract class SimpleGtListener implements GtDialog.GtListener {
    @Override
    public void gtResult(boolean success, String result) {
        // A false success flag is dropped here, so neither onGtSuccess nor onGtException runs.
        if (success) {
            try {
                JSONObject jsonObj = NBSJSONObjectInstrumentation.init(result);

                // getString throws when a key is missing, so a missing field sends control to
                // onGtException and onGtSuccess is never reached.
                String challenge = jsonObj.getString("geetest_challenge");
                String validate = jsonObj.getString("geetest_validate");
                String geetestSeccode = jsonObj.getString("geetest_seccode");

                onGtSuccess(challenge, validate, geetestSeccode);
            } catch (Exception e) {
                onGtException(e);
            }
        }
    }

    @Override
    public void closeGt() {

    }

    /**
     * 验证成功
     */
    protected abstract void onGtSuccess(String challenge, String validate, String geetestSeccode);

    protected void onGtException(Exception e) {
    }
}
