package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;

import java.lang.ref.WeakReference;

/**
 * Message 888 hands the checked signature back to the profile page (result code 11, extra
 * "sign"), which saves it, and closes the editor.
 */
class TxtContentHandler extends Handler {
    private final WeakReference<SocialTxtContentActivity> ref;

    TxtContentHandler(SocialTxtContentActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SocialTxtContentActivity activity = ref.get();
        if (activity == null || activity.isFinishing() || msg.what != 888) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("sign", activity.contentEdit.getText().toString().trim());
        activity.setResult(11, data);
        CommonUtils2.hideSoftInput(activity, activity.contentEdit);
        activity.finish();
    }
}
