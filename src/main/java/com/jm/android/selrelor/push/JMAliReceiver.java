/*
 * Alibaba push receiver that turns notifications and pass-through messages into app-side reports
 * and notifications. Displayed and in-app notifications report their title through
 * PushAliasManager with code 104. A pass-through message is first parsed and reported through
 * notifySelrelor on every delivery. It is then checked against PushDeduplicator: only new content
 * is recorded, forwarded to PushNotifier and followed by an alert when the network is connected.
 * Opened notifications are only logged; click-without-action and removal defer to the SDK base
 * class.
 */
package com.jm.android.selrelor.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jm.android.jmpush.PushAliasManager;
import com.jm.android.jmpush.message.PushDeduplicator;
import com.jm.android.selrelor.tools.NetworkChecker;
import com.jm.android.jumeisdk.AppLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;

import org.json.JSONObject;

/**
 * 阿里推送消息接收器
 */

@NBSInstrumented
public class JMAliReceiver extends MessageReceiver {

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("lll", "JMAliReceiver.onNotification,title:" + title + ",summary:" + summary);
        PushAliasManager.getInstance().report(context, title, 104);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        String content = cPushMessage.getContent();
        Log.e("lll", "-------52-----" + content);
        // Runs before the duplicate check, so repeated content is reported on every delivery.
        reportParsedPush(context, content);
        // 去重：已处理过的消息不再处理
        PushDeduplicator deduplicator = new PushDeduplicator(context);
        // The first delivery of a given content passes and is recorded. Later identical content
        // returns here, skipping the notifier and the alert.
        if (deduplicator.isDuplicate(content)) {
            return;
        }
        deduplicator.record(content);
        PushNotifier.notifyAliMessage(context, content, "AliPush", cPushMessage);
        NetworkChecker checker = new NetworkChecker(context);
        if (checker.isConnected()) {
            // The alert is shown only for non-duplicate content and only while connected.
            PushAlertHelper.showAlert(context);
        }
    }

    /**
     * 解析推送消息并上报
     */
    private void reportParsedPush(Context context, String content) {
        try {
            // optString yields "" for missing keys. Content that is not a JSON object throws here
            // and is caught, so nothing is reported, but onMessage continues.
            JSONObject msgObj = NBSJSONObjectInstrumentation.init(content);
            String jumeipushkey = msgObj.optString("jumeipushkey");
            String description = msgObj.optString("description");
            PushNotifier.notifySelrelor(context,
                    msgObj.optString("uniqid"),
                    jumeipushkey,
                    description, "AliPush");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNotificationOpened(Context context, String s, String s1, String s2) {
        // 用户打开通知
        AppLogger.getInstance().info("lll","JMGetuiReceiver-------48-----" + s1 +"-----" + s2 );
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
        // Defers entirely to the SDK's default behaviour.
        super.onNotificationClickedWithNoAction(context, s, s1, s2);
    }

    @Override
    protected void onNotificationRemoved(Context context, String s) {
        super.onNotificationRemoved(context, s);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> map, int i, String s2, String s3) {
        Log.e("lll", "JMAliReceiver.onNotificationReceivedInApp,title:" + title + ",summary:" + summary);
        // Same report as onNotification, for notifications received while the app is in front.
        PushAliasManager.getInstance().report(context, title, 104);
    }
}
