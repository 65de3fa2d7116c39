/*
 * Lets an externally signed-in user enter a phone number and have the base class send an SMS code
 * through the "register" API. On a successful send, it forwards its own intent extras plus the
 * trimmed number to BindPhoneSecondActivity with request code 15012. When that screen returns
 * result 15013, this one sets the same result and finishes, so both screens close together.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.base.VerifyMobileBaseActivity;
import com.jm.android.selrelor.usercenter.CircleImageView;
import com.jm.android.selrelor.tools.ToastUtil;

/**
 * 绑定手机号页面
 */
public class BindPhoneFirstActivity extends VerifyMobileBaseActivity {

    CircleImageView avatarView;
    private TextView nameView;
    private TextView goToBindButton;
    private EditText phoneInput;
    private TextView leftButton;

    private String phone = "";
    /**
     * The incoming bundle is kept so that onSmsSent can add phoneNumber to it and pass the same
     * bundle on as the second screen's extras.
     */
    private Bundle extras;
    private String extUserId;
    private String userName;
    private String avatarUrl;

    @Override
    public int setLayoutId() {
        return R.layout.bind_phone_first_activity;
    }

    @Override
    public void initPages() {
        extras = getIntent().getExtras();
        extUserId = extras.getString("extUserId");
        avatarUrl = extras.getString("avatar");
        userName = extras.getString("name");

        avatarView = (CircleImageView) findViewById(R.id.ext_avatar_iv);
        nameView = (TextView) findViewById(R.id.ext_name_tv);
        phoneInput = (EditText) findViewById(R.id.bind_phone_input);
        leftButton = (TextView) findViewById(R.id.left_bt);
        leftButton.setOnClickListener(this);
        goToBindButton = (TextView) findViewById(R.id.go_to_bind_second_step);
        goToBindButton.setOnClickListener(this);

        // The greeting line appears only when a name was supplied. Otherwise it is removed from
        // the layout with GONE rather than left blank.
        if (!TextUtils.isEmpty(userName)) {
            nameView.setText("亲爱的: " + userName + ",");
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            inflateImageExt(avatarUrl, true, false, new BindPhoneFirstAvatarCallback(this));
        }
    }

    @Override
    protected void onSmsSent() {
        ToastUtil.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT).show();

        Intent second = new Intent(this, BindPhoneSecondActivity.class);
        if (extras != null) {
            // The key phoneNumber is what BindPhoneSecondActivity reads in initPages to show the
            // tip and start its timer at once.
            extras.putString("phoneNumber", phone);
        }
        second.putExtras(extras);
        startActivityForResult(second, 15012);
    }

    @Override
    protected void onSmsSendFailed() {
    }

    @Override
    protected void onClickListener(int id) {
        if (id == R.id.left_bt) {
            finish();
        } else if (id == R.id.go_to_bind_second_step) {
            // The trimmed number is saved before validation so onSmsSent can pass it on as
            // phoneNumber; BindPhoneSecondActivity starts its countdown only when that value is
            // non-empty.
            phone = phoneInput.getText().toString().trim();
            verifyPhoneAndSend(phone, false, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 15013 from the second step means binding finished there. Passing it upward lets
        // whoever started this screen react the same way.
        if (requestCode == 15012 && resultCode == 15013) {
            setResult(15013);
            finish();
        }
    }

    @Override
    protected String getSendCodeApi() {
        // This API name is handed to the base class, which uses it when requesting the SMS code
        // for the number.
        return "register";
    }

}
