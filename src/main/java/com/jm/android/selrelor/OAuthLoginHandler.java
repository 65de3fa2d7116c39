package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * UI side of the web OAuth login screen. 1 loads the authorize page, 2 shows the page being
 * loaded, 222 (the account is logged in, its token stored) closes the screen with 1001, 283 (the
 * account must first be bound) opens the bind screen.
 */
class OAuthLoginHandler extends Handler {
    final OAuthV2ForLoginActivity activity;

    OAuthLoginHandler(OAuthV2ForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.authUrlView.setText(activity.pendingAuthUrl);
                if (TextUtils.isEmpty(activity.pendingAuthUrl)) {
                    // nothing to authorize with: the page stays empty
                    activity.cancelProgressDialog();
                } else {
                    activity.webView.loadUrl(activity.pendingAuthUrl);
                }
                break;
            case 2:
                activity.authUrlView.setText(activity.webView.getUrl());
                break;
            case 222:
                activity.cancelProgressDialog();
                activity.setResult(1001);
                activity.finish();
                break;
            case 283:
                activity.cancelProgressDialog();
                Intent intent = new Intent(activity, RegisterBindActivity.class);
                intent.putExtra("needBind", "true");
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
