/*
 * Push SDK CommonCallback that only writes each success or failure result to the error-level log
 * under the tag TAG.
 */
package com.jm.android.jmpush;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

class PushCallback implements CommonCallback{

    private final JMPushManager owner;

    PushCallback(JMPushManager jmPushManager) {
        this.owner =jmPushManager;
    }

    @Override
    public void onSuccess(String s) {
        Log.e("TAG", "onSuccess:s:" +s );
    }

    @Override
    public void onFailed(String s, String s1) {
        Log.e("TAG", "onFailed:s:" +s+",s1:"+s1 );
    }

}
