/*
 * Turns messages for the details screen into UI actions on PraiseDetailsActivity, and runs them on
 * the Looper of the thread that created it. Each message first cancels the progress dialog and is
 * then acted on only while the activity's isActive flag is set. The what code selects one action:
 * a toast plus unavailable-product handling, an add animation, a message dialog, a praise bind, a
 * log line, or a redirect to login or SubSetActivity. Unknown codes do nothing.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

class PraiseDetailsHandler2 extends Handler {
    final PraiseDetailsActivity activity;

    PraiseDetailsHandler2(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // The progress dialog is cancelled even when the activity is inactive and the message is
        // then dropped.
        this.activity.cancelProgressDialog();
        if (this.activity.isActive) {
            switch (msg.what) {
                case 4:
                    // Only a pendingText exactly equal to subscription gets the second toast;
                    // null, empty or any other text gets the first.
                    if (this.activity.pendingText == null || this.activity.pendingText.equals("") || !this.activity.pendingText.equals("subscription")) {
                        ToastHelper.makeText(this.activity, AppConstants.appName + ":暂时没有找到该商品详情.", 0).show();
                    } else {
                        ToastHelper.makeText(this.activity, AppConstants.appName + ":该商品已失效.", 0).show();
                    }
                    this.activity.onProductUnavailable(this.activity.entryType);
                    return;
                case 7:
                    this.activity.showAddWishDealAnim();
                    return;
                case 8:
                    // Shows m_sMessage, which the request listeners store before posting, with one
                    // confirm button whose listener does nothing more.
                    this.activity.alertCustomeDialog(this.activity, AppConstants.appName, this.activity.m_sMessage, "确定", new PraiseDetailsDialogListener(this), null, null);
                    return;
                case 222:
                    this.activity.bindPraise();
                    SelrelorLogManager.getInstance().info("PraiseDetailsActivity", "请求成功");
                    return;
                case 333:
                    SelrelorLogManager.getInstance().error("PraiseDetailsActivity", "请求失败");
                    return;
                case 444:
                    SelrelorLogManager.getInstance().error("PraiseDetailsActivity", "网络异常错误");
                    return;
                case 555:
                    Intent it;
                    // The checks run in order and only the first match acts. A stored code of
                    // 40000 opens login. Next comes an addWishHandler code of 31400, then a stored
                    // code of 31500 with a non-null subscribeHandler. If none match, nothing
                    // happens.
                    if (SelreLorBaseActivity.code == 40000) {
                        LoginActivity.toLoginActivity(this.activity, 10);
                    } else if (this.activity.addWishHandler != null && this.activity.addWishHandler.code == 31400) {
                        it = new Intent(this.activity, SubSetActivity.class);
                        it.putExtra("ifshowDialog", false);
                        // All three branches use request code 10, so every result comes back under
                        // the same code.
                        this.activity.startActivityForResult(it, 10);
                    } else if (this.activity.subscribeHandler != null && SelreLorBaseActivity.code != 0 && SelreLorBaseActivity.code == 31500) {
                        it = new Intent(this.activity, SubSetActivity.class);
                        it.putExtra("ifshowDialog", false);
                        it.putExtra("phone", false);
                        this.activity.startActivityForResult(it, 10);
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
