/*
 * Getui broadcast receiver that dispatches on the integer "action" extra. For a payload delivery
 * it sends a feedback receipt, then picks a parser from the raw text. Payloads containing
 * "{jumeipushkey=" are split by hand into a push key and a uniqid. Anything else is treated as
 * JSON, deduplicated for PushNotifier.notify and always reported through notifySelrelor. After
 * either path an alert is shown if the network is connected. A client-id delivery is registered
 * through PushMessageReceiver.registerPushRegId with code 102, and an online-state delivery is
 * only logged.
 */
package com.jm.android.selrelor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.jm.android.jmpush.message.PushDeduplicator;
import com.jm.android.selrelor.tools.NetworkChecker;
import com.jm.android.jumeisdk.AppLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class JMGetuiReceiver extends BroadcastReceiver{

    /**
     * Set at the start of every onReceive; the handle methods read it instead of taking a context
     * parameter.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case 10001: {
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                byte[] payload = bundle.getByteArray("payload");
                // 第三方回执
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                // A failed receipt is only logged; payload handling continues.
                if (!result) {
                    AppLogger.getInstance().info("JMPush","sendFeedbackMessage is failure!");
                }
                // A null payload is logged as "null".
                AppLogger.getInstance().info("lll","JMGetuiReceiver-------48-----" + (payload == null ? "null" : new String(payload)) +"-----" + isSelrelorPush(payload));
                PushDeduplicator deduplicator = new PushDeduplicator(context);
                // For example, the text {jumeipushkey=abc}&uniqid=42} takes the hand-parsed
                // branch. A JSON payload such as {"jumeipushkey":"abc"} does not contain
                // "{jumeipushkey=" and goes to handleCustomMessage.
                if (isSelrelorPush(payload)) {
                    handleSelrelorPush(payload, taskid, deduplicator);
                } else {
                    handleCustomMessage(payload, deduplicator);
                }
                // Runs after either branch, including for duplicates.
                NetworkChecker checker = new NetworkChecker(context);
                if(checker.isConnected()) {
                    PushAlertHelper.showAlert(context);
                }

                break;
            }
            case 10002: {
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                AppLogger.getInstance().info("lll","JMGetuiReceiver-------37-----" + cid);
                reportClientId(context, cid);
                break;
            }
            case 10007:
                boolean online = bundle.getBoolean("onlineState");
                AppLogger.getInstance().warn("JMPush","online = " + online);
                break;
            default:
                break;
        }
    }

    /**
     * 处理 {jumeipushkey=...}&uniqid=... 格式的推送
     */
    private void handleSelrelorPush(byte[] payload, String taskid, PushDeduplicator deduplicator) {
        // A null payload becomes "", which the extract helpers return unchanged.
        String payloadStr = "";
        if (payload != null) {
            payloadStr = new String(payload);
        }
        String uniqid = extractUniqId(payloadStr);
        String pushKey = extractPushKey(payloadStr);
        // Every delivery in this format is forwarded, with an empty description.
        PushNotifier.notifySelrelorFromPayload(mContext, uniqid, pushKey, "", "GTPush");
    }

    /**
     * 处理自定义格式的推送（payload 是 JSON 格式）
     */
    private void handleCustomMessage(byte[] payload, PushDeduplicator deduplicator) {
        // A null payload produces no notification or report.
        if (payload != null) {
            String jsonData = new String(payload);
            // The duplicate check gates only PushNotifier.notify. The notifySelrelor call below runs
            // on every delivery.
            if (!deduplicator.isDuplicate(jsonData)) {
                deduplicator.record(jsonData);
                PushNotifier.notify(mContext, jsonData, "GTPush");
            }

            try {
                AppLogger.getInstance().debug("lll", "JMPushReceiverTools--onCustomMessageReceived------133---------" + deduplicator);
                // A payload that is not a JSON object throws here; the exception is swallowed and
                // notifySelrelor is skipped.
                JSONObject msgObj = NBSJSONObjectInstrumentation.init(jsonData);
                String jumeipushkey = msgObj.optString("jumeipushkey");
                String desc = msgObj.optString("description");
                String uniqid = msgObj.optString("uniqid");
                PushNotifier.notifySelrelor(mContext, uniqid, jumeipushkey, desc, "GTPush");
            } catch (Exception e) {
            }
        }
    }

    public boolean isSelrelorPush(byte[] payload){
        // Compares string forms; the result equals a plain contains("{jumeipushkey=") on a
        // non-null payload.
        byte[] selrelorPayloadStr = "{jumeipushkey=".getBytes();
        return payload != null && new String(payload).contains(new String(selrelorPayloadStr));
    }

    /**
     * Splits on the regex. Only when there are exactly two parts does it return the second part
     * minus its last character; otherwise it returns the input. Example:
     * "{jumeipushkey=abc}&uniqid=42}" split on "&uniqid=" gives "42}", which becomes "42".
     * Trailing empty parts are dropped by split, so "x&uniqid=" has one part and is returned
     * unchanged.
     */
    private String extractBetween(String payloadStr, String regex) {
        try {
            String[] splitKey = payloadStr.split(regex);
            if(splitKey.length == 2){
                int length = splitKey[1].length();
                payloadStr = splitKey[1].substring(0,length -1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return payloadStr;
    }

    private String extractPushKey(String payloadStr) {
        // Trace for "{jumeipushkey=abc}&uniqid=42}": the split gives "" and "abc}&uniqid=42}", so
        // extractBetween returns "abc}&uniqid=42". The cut at "&uniqid=" leaves "abc}", and
        // stripping the brace gives "abc".
        String key = extractBetween(payloadStr, "\\{jumeipushkey=");
        int end = key.indexOf("&uniqid=");
        // With no "&uniqid=" marker, the extracted text is returned as is.
        if (end >= 0) {
            key = key.substring(0, end);
            if (key.endsWith("}")) {
                key = key.substring(0, key.length() - 1);
            }
        }
        return key;
    }

    private String extractUniqId(String payloadStr) {
        return extractBetween(payloadStr, "&uniqid=");
    }

    private void reportClientId(Context mContext,String clientId) {
        // Registers the client id under code 102.
        PushMessageReceiver.registerPushRegId(102, mContext, clientId);
    }
}
