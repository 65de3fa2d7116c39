/*
 * Adapts GtDialog.GtListener. On success, the result string is parsed as JSON, and its three
 * geetest fields go to onGtSuccess. A missing field or bad JSON goes to onGtException, which does
 * nothing unless overridden. Failed results and closeGt are ignored.
 */
package com.jm.android.selrelor.usercenter.util;

import com.selrelor.usercenter.lib.captcha.gt.GtDialog;

import org.json.JSONObject;

/**
 * 基本的验证监听
 */
public abstract class SimpleGtListener implements GtDialog.GtListener {
    protected abstract void onGtSuccess(String challenge, String validate, String secCode);
    protected void onGtException(Exception e){}
    @Override
    public void gtResult(boolean success, String result){
        if (success)
            try {
                JSONObject res_json = new JSONObject(result);
                String challenge = res_json.getString("geetest_challenge");
                String validate = res_json.getString("geetest_validate");
                String secCode = res_json.getString("geetest_seccode");
                onGtSuccess(challenge,validate,secCode);
            } catch (Exception e) {
                onGtException(e);
            }

    }
    @Override
    public void closeGt(){

    }
}
