/*
 * Lazily builds one Tencent client, shared statically and created from the application context
 * rather than the caller's. Either getter may create it first, and the constructor skips creation
 * when getTencent already made it.
 */
package com.selrelor.share;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.tencent.tauth.Tencent;

public class QQSdkUtil {
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static QQSdkUtil sdkUtil = null;
    private static Tencent mTencent = null;

    private QQSdkUtil(Context context) {
        if (mTencent == null){
            mTencent = Tencent.createInstance(QQ_APP_ID, AppContextHolder.getApplicationContext());
        }
    }

    public static QQSdkUtil getSdkUtil(Context context) {
        // With a null context and no instance yet, this returns null.
        if (sdkUtil == null && context != null) {
            sdkUtil = new QQSdkUtil(context);
        }

        return sdkUtil;
    }

    public static Tencent getTencent(Context context) {
        // Same rule: a null context before first creation returns null.
        if (mTencent == null && context != null){
            mTencent = Tencent.createInstance(QQ_APP_ID, AppContextHolder.getApplicationContext());
        }
        return mTencent;
    }
}
