/*
 * Reacts to two server error codes as a ResponseParser. Code 506 logs the current user out and,
 * when given an Activity, opens the login screen on its UI thread. Code 403 broadcasts a
 * systemdown action addressed to UpgradeCheckService, carrying the response's data url or the
 * literal string "null". Other codes do nothing, and parseResponse returns 0 in every case.
 */
package com.jm.android.selrelor.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.jumeisdk.ResponseParser;

import org.json.JSONObject;

public class ErrorCodeHandler implements ResponseParser {
    /**
     * The context argument is not stored; the handler keeps no state of its own.
     */
    public ErrorCodeHandler(Context context) {
    }

    @Override
    public int parseResponse(int nErrCode, String sError, final Context context, JSONObject jsonObject) {
        if (nErrCode == 506) {
            LoginAccountManager.logoutCurrentUser();
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                // runOnUiThread makes the login navigation run on the activity's main thread,
                // whatever thread parseResponse is called on. A non-Activity context still gets
                // the logout, but no navigation.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SelreLorBaseActivity.intentToLoginActivity(context);
                    }
                });
            }
        } else if (nErrCode == 403) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                String url = data.optString("url");
                // A missing or empty url is sent as the string "null", the same value the branch
                // without a data object sends, so receivers see one form for "no url".
                if (url == null || "".equals(url)) {
                    Intent intent = new Intent(context, UpgradeCheckService.class);
                    intent.setAction("com.jm.android.selrelor.action.systemdown");
                    intent.putExtra("url", "null");
                    context.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(context, UpgradeCheckService.class);
                    intent.setAction("com.jm.android.selrelor.action.systemdown");
                    intent.putExtra("url", url);
                    context.sendBroadcast(intent);
                }
            } else {
                Intent intent = new Intent(context, UpgradeCheckService.class);
                intent.setAction("com.jm.android.selrelor.action.systemdown");
                intent.putExtra("url", "null");
                context.sendBroadcast(intent);
            }
        }
        return 0;
    }

}
