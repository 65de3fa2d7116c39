package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.tools.ToastUtil;
import com.selrelor.login.loginbiz.activities.bindphone.BindPhoneActivity;

/**
 * Answers of the third-party login (the codes the login pipe sends once a platform has
 * authorized): 2022 logged in, 2021 the account needs a phone number bound first, 2043 it needs
 * an account bound first, 2014 and 2015 the login failed.
 */
class ThirdpartyBindHandler extends Handler {
    final ThirdpartyBindActivity activity;

    ThirdpartyBindHandler(ThirdpartyBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissProgressDialog();
        if (activity.isFinishing()) {
            return;
        }
        String message = msg.obj instanceof String ? (String) msg.obj : "";
        switch (msg.what) {
            case 2022:
                activity.setResult(1001);
                activity.finish();
                break;
            case 2021:
                // the phone binding screen the login screen opens, answering 15013 once bound
                Bundle bundle = msg.getData();
                Intent intent = BindPhoneActivity.createIntent(activity, bundle.getString("name"),
                        bundle.getString("avatar"), bundle.getString("title"), bundle.getString("desc"),
                        bundle.getString("ext_info"), bundle.getString("site_name"));
                activity.startActivityForResult(intent, 15012);
                break;
            case 2043:
                activity.goToBindRegister();
                break;
            case 2014:
            case 2015:
                ToastUtil.makeText(activity, TextUtils.isEmpty(message) ? "获取绑定信息失败" : message,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
