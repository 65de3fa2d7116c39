/*
 * Handles the controller's messages on the handler's thread. Both failure codes open
 * SynWeiboFailActivity with the draft as the "bean" extra, and the token case also sets "token" to
 * true. The upload-complete code calls postWithPics. FLAG_ACTIVITY_NEW_TASK is required because
 * the activity is started from the application context, not from an Activity.
 */
package com.jm.android.selrelor.social.action;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.activity.SynWeiboFailActivity;

class SynWeiboMessageCallback implements Handler.Callback {

    final static int WHAL_UPLOAD_IMAGES_COMPLETE = 0;
    final static int WHAL_POST_FAILED = 1;
    final static int WHAL_TOKEN_ERROR = 2;

    final SynWeiboController controller;

    SynWeiboMessageCallback(SynWeiboController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAL_TOKEN_ERROR:
                Intent intent = new Intent(SelreLorApplication.appContext, SynWeiboFailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("token", true);
                intent.putExtra("bean", controller.draft);
                SelreLorApplication.appContext.startActivity(intent);
                break;
            case WHAL_POST_FAILED:
                Intent intent2 = new Intent(SelreLorApplication.appContext,
                        SynWeiboFailActivity.class);
                intent2.putExtra("bean", controller.draft);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SelreLorApplication.appContext.startActivity(intent2);
                break;
            case WHAL_UPLOAD_IMAGES_COMPLETE:
                controller.postWithPics();
                break;
        }
        // Returns true for every message, including unknown codes, so each message counts as
        // handled here.
        return true;
    }


}
