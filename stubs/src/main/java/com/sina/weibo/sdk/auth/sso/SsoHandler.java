// Stand-in for the Sina Weibo SDK 3.x: single sign-on through the Weibo client, which this build has no
// link to. authorize reports that on the listener; a result handed back to authorizeCallBack (the
// values of an authorization as intent extras) is passed on as the SDK does.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo client unavailable"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return;
        }
        Bundle values = data == null ? null : data.getExtras();
        if (values == null) {
            listener.onWeiboException(new WeiboException("empty authorization result"));
        } else if (values.getString("error") != null) {
            listener.onWeiboException(new WeiboException(values.getString("error")));
        } else {
            listener.onComplete(values);
        }
    }
}
