/*
 * Starts a Weibo authorisation through SinaWeiboUtil and, on success, passes the returned token on
 * for account binding. Each weiboLogin overload stores the activity and either a handler or an
 * AuthCallback in static fields, then starts auth. The listener later reads those fields to
 * re-initialise EXTLoginTool on the matching path. It then calls getBindUser with the source name
 * and the token as ext_info.
 */
package com.selrelor.login;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.selrelor.share.listener.WeiboListener;
import com.selrelor.share.sina.SinaWeiboUtil;

import java.lang.ref.WeakReference;

public class SelreLorWeiboLoginTool {
    private static WeakReference<Activity> mContextRef;
    private static Handler childHandler;
    private static boolean sIsNew;
    private static boolean sIsWeb;
    private static WeakReference<EXTLoginTool.AuthCallback> callbackRef;

    public static void weiboLogin(Activity context,Handler handler,boolean is_new) {
        mContextRef = new WeakReference<>(context);
        childHandler = handler;
        sIsNew = is_new;
        sIsWeb = false;
        initSSOLogin();
    }

    public static void weiboLogin(Activity activity, EXTLoginTool.AuthCallback callback) {
        mContextRef = new WeakReference<>(activity);
        sIsWeb = true;
        callbackRef = new WeakReference<>(callback);
        initSSOLogin();
    }
    private static void initSSOLogin() {
        SinaWeiboUtil.getInstance(mContextRef.get()).auth(new WeiboListener() {
            @Override
            public void onResult(String source_name, String access_token) {
                // A null or empty token ends the flow with no binding call and no onFailed call.
                if(!TextUtils.isEmpty(access_token)) {
                    if(sIsWeb) {
                        // EXTLoginTool is re-initialised from this tool's fields right before
                        // binding. Its routing therefore follows this login's path rather than
                        // whatever EXTLoginTool last held.
                        EXTLoginTool.initLoginTool(mContextRef.get(), callbackRef.get());
                    } else {
                        EXTLoginTool.initLoginTool(mContextRef.get(), childHandler, sIsNew);
                    }
                    EXTLoginTool.getBindUser(source_name, access_token,mContextRef.get());
                    Log.i("thirdp", "jumeiweibologintoold,initssologin,onResult");
                }
            }

            @Override
            public void init(boolean isSSOEnabled) {
                Log.i("thirdp", "jumeiweibologintoold,initssologin,initConfig");
            }
        });
    }

}
