/*
 * Dispatches PraiseActivity's request results on the handler's thread. Every message first
 * dismisses the progress dialog and is then ignored unless the activity is alive. 4 reports a
 * missing or expired product and closes the screen, 7 plays the add-to-wish animation, 222 marks
 * praise data as loaded, 333 fills in a default error text, and 555 sends a failed action to login
 * or to SubSetActivity depending on the error code.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.AppInfo;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

class PraiseHandler2 extends Handler {
    final PraiseActivity activity;

    PraiseHandler2(PraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.cancelProgressDialog();
        if (activity.alive) {
            switch (message.what) {
                case 4:
                    // Only the exact value "subscription" selects the expired-product text. Null,
                    // empty or any other value gives the not-found text.
                    if (activity.subscription == null || activity.subscription.equals("") || !activity.subscription.equals("subscription")) {
                        ToastHelper.makeText(activity, AppInfo.appName + ":暂时没有找到该商品详情.", 0).show();
                    } else {
                        ToastHelper.makeText(activity, AppInfo.appName + ":该商品已失效.", 0).show();
                    }
                    activity.finishWithResult(activity.requestCode);
                    return;
                case 7:
                    activity.showAddWishDealAnim();
                    return;
                case 222:
                    // hasPraise is set before onPraiseDataLoaded is called, so that method already
                    // sees the loaded state.
                    activity.hasPraise = true;
                    activity.onPraiseDataLoaded();
                    activity.cancelProgressDialog();
                    return;
                case 333:
                    // 333 only stores the fallback message; nothing here displays it.
                    if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                        activity.m_sMessage = "获取数据失败！";
                    }
                    activity.cancelProgressDialog();
                    return;
                case 444:
                    activity.cancelProgressDialog();
                    return;
                case 555:
                    activity.cancelProgressDialog();
                    // Code 40000 sends the user to login and takes priority over both checks
                    // below.
                    if (activity.m_code.equals(40000)) {
                        LoginActivity.toLoginActivity(activity);
                        return;
                    }
                    // 31400 from the add-wish request opens SubSetActivity for a result with
                    // request code 9. 31500 in the shared static code opens it without waiting for
                    // a result and with phone set to false.
                    if (activity.addWishHandler != null && activity.addWishHandler.code == 31400) {
                        Intent intent = new Intent(activity, SubSetActivity.class);
                        intent.putExtra("ifshowDialog", false);
                        activity.startActivityForResult(intent, 9);
                        return;
                    } else if (activity.subscribeHandler != null && SelreLorBaseActivity.code != 0 && SelreLorBaseActivity.code == 31500) {
                        Intent intent2 = new Intent(activity, SubSetActivity.class);
                        intent2.putExtra("ifshowDialog", false);
                        intent2.putExtra("phone", false);
                        activity.startActivity(intent2);
                        return;
                    } else {
                        return;
                    }
            }
        }
    }
}
