/*
 * Dispatches app-internal push broadcasts by comparing the intent action with five PushNotifier
 * action constants: notification clicks, sale reminders, registration IDs, arrival reports and
 * pass-through messages. Intents with any other action are ignored. The static registerPushRegId
 * is also called directly by JMMIPushReceiver, so the type codes it switches on are shared between
 * the vendor receivers and this class.
 */
package com.jm.android.selrelor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import android.widget.Toast;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.preference.PushPreferences;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.usercenter.util.PushUtil;
import com.jm.android.jumeisdk.AppLogger;

/**
 * 处理推送相关广播的接收器
 */
public class PushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = PushMessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(PushNotifier.clickAction)) {
            String selrelor_push_key = intent.getStringExtra("jumeipushkey");
            // Two local keys get their own handling: "jm_notification_local" re-shows the sign-in
            // notification, and "local_wish_notice" shows a wish reminder for the intent's
            // sell_time. Any other key, including a missing one, counts as a remote push click.
            if (!TextUtils.isEmpty(selrelor_push_key) && selrelor_push_key.equals("jm_notification_local")) {
                // 自定义通知栏的点击事件
                PushNotifier.showSignInNotification(context);
            } else if (!TextUtils.isEmpty(selrelor_push_key) && selrelor_push_key.equals("local_wish_notice")) {
                //本地提醒通知
                String sellTime = intent.getStringExtra("sell_time");
                PushNotifier.showWishNotification(context, sellTime);
            } else {
                AppLogger.getInstance().log("lll", TAG + "--------23--------" + action + "-----" + intent.getStringExtra("jumeipushkey"));
                // No unique ID is available here, so an empty one is sent, the push key doubles as
                // the description, and the push type comes from PushManager2's default.
                PushNotifier.trackPushClick(context, "", intent.getStringExtra("jumeipushkey"), intent.getStringExtra("jumeipushkey"), PushManager2.getInstance().getDefaultPushType());
            }
        } else if (action.equals(PushNotifier.alertSaleAction)) {
            // 开抢提醒：前台时直接提示倒计时，后台时弹出系统通知
            if (SelreLorApplication.isAppForeground()) {
                ToastHelper.makeToast(context, PushNotifier.getCountdownText(context), Toast.LENGTH_LONG).show();
            } else {
                PushNotifier.showReadyNotification(context);
            }
        } else if (action.equals(PushNotifier.regIdAction)) {
            /**
             * 注册ID
             */
            int type = intent.getIntExtra("type", -1);
            String regId = intent.getStringExtra("regId");
            AppLogger.getInstance().log("lll", TAG + "--PushMessageReceiver----55------regId==" + regId + "-----" + type);
            registerPushRegId(type, context, regId);
        } else if (action.equals(PushNotifier.notifyMsgAction)) {
            /**
             * 推送消息到达的统计
             */

            int type = intent.getIntExtra("type", -1);
            String msgId = intent.getStringExtra("msgId");
            AppLogger.getInstance().log("lll", TAG + "------------msgId==" + msgId + "-----" + type);
            // The push type is reported as the numeric type followed by "---", e.g. 102 becomes
            // "102---", and the message ID is also passed as the description.
            PushNotifier.trackPushView(context, msgId, null, msgId, type + "---");
        } else if (action.equals(PushNotifier.customMsgAction)) {
            /**
             * 透传消息的处理
             */
            int type = intent.getIntExtra("type", -1);
            String msg = intent.getStringExtra("msg");
            AppLogger.getInstance().log("lll", TAG + "------------msg==" + msg + "-----" + type);
            // Here the type becomes a plain string, e.g. 103 becomes "103".
            PushNotifier.showPushNotification(context, msg, type + "");
        }

    }

    /***
     * 根据type将注册ID保存在 PushPreferences 并上报
     */
    public static void registerPushRegId(int type, Context context, String regId) {
        PushPreferences preferenceStore = PushPreferences.getInstance(context);
        // Types 101 to 104 each have their own preference key and upload call, e.g. 101 saves
        // under "mipush_uid" and posts through PushUtil.postMIPushRegId; any other value does
        // nothing. The ID is saved before it is posted, and regId is passed through as given, null
        // included.
        switch (type) {
            case 101:
                preferenceStore.putString("mipush_uid", regId);
                PushUtil.postMIPushRegId(context, regId);
                return;
            case 102:
                preferenceStore.putString("gtpush_uid", regId);
                PushUtil.postGETUIPushRegId(context, regId);
                return;
            case 103:
                preferenceStore.putString("hwpush_uid", regId);
                PushUtil.postHWUIPushRegId(context, regId);
                return;
            case 104:
                preferenceStore.putString("alipush_uid", regId);
                PushUtil.postAliPushRegId(context, regId);
                return;
            default:
                return;
        }
    }
}
