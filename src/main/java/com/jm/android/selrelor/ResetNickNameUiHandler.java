package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.tools.ToastUtil;

/**
 * UI side of the nickname screen: 1 fills the empty input with the account's nickname, 222 (the
 * nickname was saved) closes the screen with RESULT_OK and the new nickname, 333 and 444 show why
 * it was not saved.
 */
class ResetNickNameUiHandler extends Handler {
    final ResetNickNameActivity activity;

    ResetNickNameUiHandler(ResetNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.cancelProgressDialog();
        if (activity.isFinishing()) {
            return;
        }
        String text = msg.obj instanceof String ? (String) msg.obj : "";
        switch (msg.what) {
            case 1:
                if (!TextUtils.isEmpty(text) && activity.nicknameInput.getText().length() == 0) {
                    activity.nicknameInput.setText(text);
                    activity.nicknameInput.setSelection(text.length());
                }
                break;
            case 222:
                ToastUtil.makeText(activity, "昵称修改成功", Toast.LENGTH_SHORT).show();
                activity.setResult(ResetNickNameActivity.RESULT_OK,
                        new Intent().putExtra("nickname", activity.nicknameInput.getText().toString()));
                activity.finish();
                break;
            case 333:
            case 444:
                ToastUtil.makeText(activity, TextUtils.isEmpty(text) ? "昵称修改失败" : text, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
