/*
 * Runs login-flow steps for LoginActivity on its thread, chosen by msg.what. 2011 shows progress;
 * 2014 and 2015 show msg.obj's text or a fallback. 2012 and 2022 finish a successful login and may
 * close the screen. 2021 opens phone binding with request code 15012, passing the message's data
 * bundle.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.BindPhoneNewActivity;
import com.jm.android.jumeisdk.AppConstants;

class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A missing or non-String obj becomes "", which triggers the fallback texts below.
        String message = msg.obj instanceof String ? (String) msg.obj : "";
        switch (msg.what) {
            case 2011:
                activity.showProgressDialog();
                break;
            case 2014:
                activity.showError(TextUtils.isEmpty(message) ? "获取数据失败" : message);
                break;
            case 2015:
                activity.showError(TextUtils.isEmpty(message) ? AppConstants.assistantTitle + "：抱歉，获取绑定信息失败" : message);
                break;
            case 2022:
            case 2012:
                activity.loginPresenter.handleLoginSuccess();
                // The result is set before finish so the caller receives 1001.
                activity.setResult(1001);
                if (activity.loginPresenter.shouldFinish()) {
                    activity.finish();
                }
                break;
            case 2021:
                activity.prepareBindPhone();
                // Message.getData creates an empty Bundle when none is attached, so putString
                // works even without data.
                Bundle bundle = msg.getData();
                bundle.putString("need_from", LoginActivity.loginSource);
                Intent phoneIntent = new Intent(activity, BindPhoneNewActivity.class);
                phoneIntent.putExtras(bundle);
                activity.startActivityForResult(phoneIntent, 15012);
                break;
            default:
                break;
        }
    }
}
