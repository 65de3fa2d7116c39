/*
 * Parses a successful GeeTest result into its three fields for the subclass's onGtSuccess; closeGt
 * and onGtException do nothing unless overridden.
 */
package com.selrelor.usercenter.lib.captcha.gt;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * <p> 用于解析极验服务返回结果
 */
@NBSInstrumented
public abstract class SimpleGtListener implements GtDialog.GtListener {
    /**
     * 返回结果
     *
     * @param status 是否成功
     * @param result 若成功为result = "{\"geetest_challenge\":\"654\",\"geetest_validate\":\"654\",\"geetest_seccode\":\"\"}"
     */
    @Override
    public void gtResult(boolean status, String result) {
        try {
            // A false status is ignored: neither onGtSuccess nor onGtException is called.
            if (status) {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                // getString throws when a key is absent, so malformed JSON or a missing field goes
                // to onGtException.
                String challenge = jsonObject.getString("geetest_challenge");
                String validate = jsonObject.getString("geetest_validate");
                String seccode = jsonObject.getString("geetest_seccode");

                // An exception thrown by the subclass here is caught below as well.
                onGtSuccess(challenge, validate, seccode);
            }
        } catch (Exception e) {
            onGtException(e);
        }
    }

    @Override
    public void closeGt() {

    }

    /**
     * 处理正常返回结果
     *
     * @param challenge geetest_challenge
     * @param validate  geetest_validate
     * @param seccode   geetest_seccode
     */
    protected abstract void onGtSuccess(String challenge, String validate, String seccode);

    /**
     * 处理解析异常
     */
    protected void onGtException(Exception e) {

    }
}
