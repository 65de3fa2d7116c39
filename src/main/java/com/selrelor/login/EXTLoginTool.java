/*
 * Keeps, in static fields, the login context that the third-party login listeners need, and routes
 * their results. One of the initLoginTool overloads must run before getBindUser. The handler
 * overload selects the path through LoginPipe, and the callback overload selects the path through
 * AuthCallback. The activity and callback are held through weak references, so this state does not
 * keep them alive.
 */
package com.selrelor.login;

import android.app.Activity;
import android.os.Handler;

import com.jm.android.selrelor.AlipayAuthCallbackActivity;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import java.lang.ref.WeakReference;

public class EXTLoginTool {
    private static boolean sIsNew;
    private static boolean sIsWeb;
    private static Handler childHandler;
    private static WeakReference<Activity> mContextRef;
    private static WeakReference<AuthCallback> callbackRef;


    public static void initLoginTool(Activity context, Handler handler, boolean is_new) {
        mContextRef = new WeakReference<>(context);
        childHandler = handler;
        sIsNew = is_new;
        sIsWeb = false;
    }

    public static void initLoginTool(Activity activity, AuthCallback callback) {
        mContextRef = new WeakReference<>(activity);
        childHandler = null;
        sIsWeb = true;
        callbackRef = new WeakReference<>(callback);
    }

    public static Activity getOperateActivity() {
        return mContextRef == null ? null : mContextRef.get();
    }

    /**
     * Does nothing if no initLoginTool call has run. If the activity has since been collected,
     * null is passed on.
     */
    public static void getBindUser(String fromSite, String ext_info) {
        if (mContextRef != null) {
            getBindUser(fromSite, ext_info, mContextRef.get());
        }
    }

    public static void getBindUser(String fromSite, String ext_info, Activity activity) {
        AuthCallback callback = null;
        if (callbackRef != null) {
            callback = callbackRef.get();
        }
        // The callback path needs both sIsWeb and a live callback. Otherwise, including after the
        // callback has been collected, the result goes to LoginPipe with the stored handler and
        // new-user flag.
        if ((sIsWeb && callback != null)) {
            callback.onAuth(fromSite, ext_info);
        } else {
            PipeManager.get(LoginPipe.class).getBindUser(fromSite, ext_info, activity, sIsNew, childHandler);
        }
        // Closes that activity once the result has been dispatched.
        if (activity instanceof AlipayAuthCallbackActivity) {
            activity.finish();
        }
    }


    public interface AuthCallback {
        void onAuth(String type, String ext_info);

        void onFailed();
    }

}
