/*
 * Sends an external token to the check API and, when the reply arrives, posts a result code to the
 * shared handler and closes activities. State is held in static fields: currentActivity and
 * handler must both be non-null before checkExtToken does anything, and tokenHandler is replaced
 * on each call, passed to the API call and read back in the success callback. Every callback first
 * checks that the handler is still valid for the current activity, then sends one message and
 * finishes the current activity and the activities tracked by ActivityStackManager.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.BaseActivity;
import com.jm.android.selrelor.api.ExtTokenApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.CheckExtTokenHandler;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;

public class ExtTokenChecker {
    private static BaseActivity currentActivity;
    static Handler handler;
    static CheckExtTokenHandler tokenHandler;
    private static String pendingToken = "";

    public static void checkExtToken(final String extToken, final Activity entry) {
        // Without an activity and a handler there is nothing to post to or finish, so no request
        // is sent.
        if (currentActivity == null || handler == null) {
            return;
        }
        // A fresh instance is created per call, but the success callback reads it through the
        // static field, so a later call replaces what an earlier pending reply sees.
        tokenHandler = new CheckExtTokenHandler();
        ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(final com.jm.android.jumeisdk.newrequest.BaseJsonData jsonObject) {
                if (currentActivity.isHandlerValid(handler)) {
                    if (tokenHandler != null) {
                        // A non-empty uid selects message 2022; otherwise 2014 is sent, the same
                        // code onFail uses.
                        if (!TextUtils.isEmpty(tokenHandler.uid)) {
                            handler.sendMessage(handler.obtainMessage(2022));
                        } else {
                            handler.sendMessage(handler.obtainMessage(2014));
                        }
                    }
                    if (currentActivity != null) {
                        currentActivity.finish();
                        // Only the success path also finishes the entry activity passed in by the
                        // caller.
                        entry.finish();
                    }
                   ActivityStackManager.getInstance().finishActivities(ActivityStackManager.allActivities);
                }
            }

            @Override
            public void onFail(com.jm.android.jumeisdk.newrequest.BaseJsonData jsonObject) {
                if (currentActivity.isHandlerValid(handler)) {
                    handler.sendMessage(handler.obtainMessage(2014));
                    if (currentActivity != null) {
                        currentActivity.finish();
                    }
                    ActivityStackManager.getInstance().finishActivities(ActivityStackManager.allActivities);
                }
            }

            @Override
            public void onError(NetError error) {
                if (currentActivity.isHandlerValid(handler)) {
                    // Network errors get their own code, 2015, distinct from the 2014 sent on a
                    // failed reply.
                    handler.sendMessage(handler.obtainMessage(2015));
                    if (currentActivity != null) {
                        currentActivity.finish();
                    }
                    ActivityStackManager.getInstance().finishActivities(ActivityStackManager.allActivities);
                }
            }
        };

        ExtTokenApi.checkExtToken(currentActivity, tokenHandler, extToken, listener);
    }
}
