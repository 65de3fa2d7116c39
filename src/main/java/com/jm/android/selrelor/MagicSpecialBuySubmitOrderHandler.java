/*
 * Turns codes from the special-buy listeners into actions on MagicSpecialBuySubmitOrderActivity:
 * paying, alerts, finishing with result 8000, or the mobile verification flow. Every message first
 * dismisses the progress dialog, then reads m_sMessage, which senders write before posting.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selrelor.login.loginbiz.activities.login.LoginActivity;

class MagicSpecialBuySubmitOrderHandler extends Handler {

    final MagicSpecialBuySubmitOrderActivity activity;

    MagicSpecialBuySubmitOrderHandler(MagicSpecialBuySubmitOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.cancelProgressDialog();
        switch (msg.what) {
            case 222: {
                // On 222 an empty or null message means the order was accepted, so payOrder runs
                // with the stored orderId; any text is shown instead.
                if ( activity.m_sMessage == null || "".equals( activity.m_sMessage )) {
                    activity.payOrder(activity.orderId);
                } else {
                    activity.alertDialog( activity.m_sMessage );
                }
            }
            break;

            case 666:
                if ( activity.m_sMessage == null || "".equals( activity.m_sMessage )) {
                    activity.alertDialog( "获取数据失败" );
                } else {
                    activity.alertDialog( activity.m_sMessage );
                }
                break;
            case 12:
                // onPayFinished runs before setResult and finish, so the caller gets 8000 after
                // that work.
                activity.onPayFinished();
                activity.setResult(8000);
                activity.finish();
                break;
            case 13:
                // A default submit-failure text is written back into m_sMessage when none came
                // back, and the two-argument alertDialog gets the activity.
                if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                    activity.m_sMessage = "提交订单失败！";
                }
                activity.alertDialog(activity, activity.m_sMessage);
                break;
            case 444:
                activity.alertDialog( activity.m_sMessage );
                break;

            case 701:
                // A server message is kept; only a blank one gets the default verification text
                // before queryBindInfo(true).
                if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                    activity.m_sMessage = "为了您的帐号余额安全,将需要进行手机验证.";
                }
                activity.queryBindInfo(true);
                break;

            case 601:
                activity.verifyMobile();
                break;

            case 602:
                // 602 needs a bindInfoHandler and reads the static SelreLorBaseActivity.code:
                // 40000 opens login and returns, 31500 opens SubSetActivity with ifshowDialog
                // false, other codes do nothing.
                if (activity.bindInfoHandler != null && SelreLorBaseActivity.code != 0 && SelreLorBaseActivity.code == 40000) {
                    LoginActivity.toLoginActivity(activity);
                    return;
                }

                if (activity.bindInfoHandler != null && SelreLorBaseActivity.code != 0 && SelreLorBaseActivity.code == 31500) {
                    Intent i = new Intent(activity.mContext, SubSetActivity.class);
                    i.putExtra("ifshowDialog", false);
                    activity.mContext.startActivity(i);
                }
                break;

            case 603:
                // 603 shows the network-failure text stored by the submit listener.
                activity.alertDialog(activity.m_sMessage);
        }
    }
}
