/*
 * Runs on the UI thread and turns the result codes posted by the pay center's background tasks
 * into screen updates. Each message first dismisses the progress dialog and then acts on its code:
 * it reloads pay information, refreshes the page, shows m_sMessage in an alert or starts payment.
 * Codes 701, 601 and 602 form the mobile-check step of paying: a bind flag marks that a payment is
 * waiting, a later 601 resumes it, and 602 or 444 reports the failure and clears the flag. Several
 * codes fall back to a built-in text when m_sMessage is empty.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.PayCenterActivity;
import com.jm.android.selrelor.tools.SoundTools;

public class PayCenterHandler extends Handler {
    final PayCenterActivity activity;

    public PayCenterHandler(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity is destroyed are ignored, so no dialog is shown
        // on a dead window.
        if (activity.destroyed) {
            return;
        }
        // The dialog is dismissed before any case runs, so a case that needs one, such as 10, must
        // show it again.
        activity.cancelProgressDialog();
        switch (msg.what) {
            case 10: {
                // 重新加载订单信息
                activity.showProgressDialog("正在加载，请稍候...");
                PayCenterActivity.startLoadingPayInfo(activity);
                break;
            }
            case 2:
                // 刷新页面数据
                PayCenterActivity.setCardChanged(activity, false);
                PayCenterActivity.refreshPageData(activity);
                break;
            case 3:
                // 显示错误提示，但没有结束页面
                activity.alertDialog(activity.m_sMessage);
                break;
            case 5: {
                // 显示错误提示
                activity.alertDialog(activity.m_sMessage);
                break;
            }
            case 12: {
                // On payment success, the sound and startPay run before result code 8000 is set
                // and the activity finishes.
                SoundTools.getInstance(PayCenterActivity.getAppContext(activity)).play(5);
                // 跳转至支付
                PayCenterActivity.startPay(activity);
                // 正常的跳转，返回标示
                activity.setResult(8000);
                activity.finish();
                break;
            }
            case 13:
                // 显示错误提示，提供重试机制
            {
                // Falls back to a default text when the server gave none. The dialog's confirm
                // button runs ReloadClickListener, which reloads the pay information.
                if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                    activity.m_sMessage = "提交订单失败！";
                }
                // 下单失败 ，重试
                activity.alertCustomeDialog(activity, "小美提示", activity.m_sMessage, "确定", new ReloadClickListener(this),
                        null, null);

                break;
            }
            case 15:{
                // A cancelled envelope changes the cart, so the pay information is reloaded before
                // the alert is shown.
                PayCenterActivity.startLoadingPayInfo(activity);
                // 取消红包
                if (TextUtils.isEmpty(activity.m_sMessage)) {
                    activity.m_sMessage = "取消红包成功！";
                }
                // 取消红包，显示传入的提示信息
                activity.alertDialog(activity.m_sMessage);
                break;
            }

            case 16: {
                if (TextUtils.isEmpty(activity.m_sMessage)) {
                    activity.m_sMessage = "取消红包失败！";
                }
                // 取消红包，显示传入的提示信息
                activity.alertDialog(activity.m_sMessage);
                break;
            }

            case 8: {
                // As with 15, the reload starts before the alert.
                PayCenterActivity.startLoadingPayInfo(activity);

                if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                    activity.m_sMessage = "取消现金券成功！";
                }
                // 取消现金券，显示传入的提示信息
                activity.alertDialog(activity.m_sMessage);
                break;
            }
            case 9: {
                if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                    activity.m_sMessage = "取消现金券失败！";
                }
                // 取消现金券,显示返回的提示信息
                activity.alertDialog(activity.m_sMessage);
                break;
            }
            case 444: {
                // The error alert is shown only while a bind-triggered payment is pending;
                // otherwise the code is absorbed silently. In both cases m_sMessage is cleared
                // afterwards.
                if (PayCenterActivity.isBindFlag(activity)) {
                    if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                        activity.m_sMessage = "获取用户信息失败,请重试！";
                    }
                    // 绑定过程中发生问题,显示错误提示
                    activity.alertDialog(activity.m_sMessage);
                    PayCenterActivity.setBindFlag(activity, false);
                }
                activity.m_sMessage = "";
                break;
            }
            case 601: {
                // BindInfoTask2 posts this code when the bind query succeeds. The mobile is marked
                // bound even when no payment is waiting.
                PayCenterActivity.setMobileBound(activity, true);
                // 重启支付操作
                if (PayCenterActivity.isBindFlag(activity)) {
                    // 绑定手机成功后,直接进行支付
                    PayCenterActivity.checkMobileBinding(activity);
                    PayCenterActivity.setBindFlag(activity, false);
                }
                break;
            }
            case 701: {
                if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                    activity.m_sMessage = "为了您的帐号余额安全,将需要进行手机验证.";
                }
                // PayTask posts 701 when the server requires mobile verification. The flag is set
                // first so that a later 601 or 602 knows a payment is waiting. If the mobile is
                // already bound, the check runs at once and the flag is cleared.
                PayCenterActivity.setBindFlag(activity, true);
                if (PayCenterActivity.isMobileBound(activity)) {
                    // 用户已经绑定了
                    PayCenterActivity.checkMobileBinding(activity);
                    PayCenterActivity.setBindFlag(activity, false);
                } else {
                    activity.queryBindInfo(true);
                }
                break;
            }
            case 602: {
                // Same handling as 444; this is the code BindInfoTask2 posts for a refused bind or
                // a network error.
                if (PayCenterActivity.isBindFlag(activity)) {
                    if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                        activity.m_sMessage = "获取用户信息失败,请重试！";
                    }
                    // 绑定过程中发生问题,显示错误提示
                    activity.alertDialog(activity.m_sMessage);
                    PayCenterActivity.setBindFlag(activity, false);
                }
                activity.m_sMessage = "";
                break;
            }
        }
    }
}
