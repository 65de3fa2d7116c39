/*
 * Receives MiPush SDK callbacks and passes them into the app's push handling. Pass-through
 * messages have their extras serialized to a JSON string, which serves as both the deduplication
 * key and the payload given to PushNotifier. Arrival statistics are recorded through
 * pushStatistics for both pass-through and notification messages. A notification click either
 * sends a chat broadcast or is tracked as a push click, depending on whether the extras carry
 * "ext". A successful registration stores and uploads the reg ID through
 * PushMessageReceiver.registerPushRegId with type 101, and alias results go to PushAliasManager.
 */
package com.jm.android.selrelor.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.jmav.core.AvLogger;
import com.jm.android.jmpush.cache.PushDeduplicator;
import com.jm.android.jmpush.PushAliasManager;
import com.jm.android.selrelor.tools.NetworkChecker;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;
import java.util.Map;

public class JMMIPushReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {
    private static final String TAG = "JmIM.MIPushReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushDeduplicator deduplicator = new PushDeduplicator(context);
        // The whole extras map is serialized, so two messages count as duplicates only when their
        // serialized extras are identical.
        String payloadStr = JSONObject.toJSONString(message.getExtra());
        AvLogger.log(TAG, "onReceivePassThroughMessage:" + message.getTitle());
        // Statistics run before the duplicate check, so a repeated delivery is still reported as
        // arrived.
        pushStatistics(context, message);
        if (!deduplicator.isDuplicate(payloadStr)) {
            // The payload is marked before it is handled, so a later delivery of the same payload
            // is skipped.
            deduplicator.markReceived(payloadStr);
            PushNotifier.handlePushMessage(context, payloadStr, "MIPush");
            NetworkChecker networkChecker = new NetworkChecker(context);
            if (networkChecker.isConnected()) {
                PushAlertHelper.alert(context);
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        AvLogger.log(TAG, "onNotificationMessageClicked:" + message.getTitle() + ", alias:" + message.getAlias() + ", category:" + message.getCategory() + ", description:" + message.getDescription() + ", topic:" + message.getTopic() + ", extra:" + message.getExtra());
        Map<String, String> extra = message.getExtra();
        String ext = extra.get("ext");
        if (!TextUtils.isEmpty(ext)) {
            // Only the part after the last '=' is checked. "uid=42" or "a=b=42" yields "42" and
            // sends the broadcast, "uid=" yields an empty string and sends nothing, and "=42" has
            // index 0 and is ignored. The extracted value is not put into the intent.
            int index = ext.lastIndexOf("=");
            if (index > 0) {
                String jumUid = ext.substring(index + 1);
                if (!TextUtils.isEmpty(jumUid)) {
                    Intent intent = new Intent("com.jm.android.jmchat.push");
                    context.sendBroadcast(intent);
                }
            }
        } else {
            // Messages without "ext" are treated as ordinary pushes and reported as clicks, using
            // the same extras keys that pushStatistics reads.
            String key = extra.get("jumeipushkey");
            PushNotifier.trackPushClick(context, extra.get("uniqid"), key, extra.get("description"), "MIPush");
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        AvLogger.log(TAG, "onNotificationMessageArrived:" + message.getTitle());
        pushStatistics(context, message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        AvLogger.log(TAG, "onCommandResult, command:" + message.getCommand());
        if (message.getCommand().equals("set-alias")) {
            // A result code of 0 is taken as success, and the outcome goes to PushAliasManager
            // with the third argument fixed to true.
            boolean successful = message.getResultCode() == 0L;
            PushAliasManager.getInstance().onAliasResult(context, successful, true);
        } else if (message.getCommand().equals("unset-alias")) {
            boolean successful = message.getResultCode() == 0L;
            if (successful) {
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String regId = null;
        // The first command argument is the registration ID; with no arguments regId stays null.
        if (arguments != null && arguments.size() > 0) {
            regId = arguments.get(0);
        }
        String tag = null;
        if (arguments != null && arguments.size() > 1) {
            tag = arguments.get(1);
        }
        if (command.equals("register")) {
            // Unlisted failure codes keep the default 11001, and only success (0) leads to storing
            // the reg ID.
            int result = 11001;
            if (message.getResultCode() == 0L) {
                result = 0;
            } else if (message.getResultCode() == 70000001L) {
                result = 10011;
            } else if (message.getResultCode() == 70000004L) {
                result = 10007;
            } else if (message.getResultCode() == 70000002L) {
                result = 100013;
            } else if (message.getResultCode() == 70000003L) {
                result = 100014;
            }
            com.jm.android.jumeisdk.AppLogger.getInstance().log("lll", "----117---result--" + result + "--cmdArg1===" + regId);
            if (result == 0) {
                PushMessageReceiver.registerPushRegId(101, context, regId);
            }
        }
    }

    private void pushStatistics(Context context, MiPushMessage message) {
        Map<String, String> extra = message.getExtra();
        String key = extra.get("jumeipushkey");
        PushNotifier.statisticsNotificationArrived(context, extra.get("uniqid"), key, extra.get("description"), "MIPush");
    }
}
