/*
 * Receives GeTui SDK callbacks and turns them into app broadcasts. A new client id goes to
 * GeTuiPushManager's register listener as success or failure. Each transmitted message is
 * acknowledged, decoded to text and routed: text containing "jumeipushkey=" is read as key=value
 * click data and rebroadcast as a notify-click, other text is read as JSON and either dispatched
 * by biz_type or deduplicated through PushMessageCache and broadcast twice as an arrival. Feedback
 * command results carrying a client id are rebroadcast as a reg-id change, and every broadcast
 * passes through ManifestUtil.addReceiverComponent first.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jm.android.jmpush.LogManager;
import com.jm.android.jmpush.PushCore;
import com.jm.android.jmpush.message.PushMessageCache;
import com.jm.android.jmpush.manager.GeTuiPushManager;
import com.jm.android.jmpush.util.LogTag;
import com.jm.android.jmpush.util.ManifestUtil;
import com.jm.android.jmpush.util.PushLog;
import com.jm.android.jmpush.util.UrlParser;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推回调
 */
public class JMGetuiReceiver extends GTIntentService {
    /**
     * Static so that the static helper handleCustomMsgPush logs with the same tag.
     */
    public static final String logTag = LogTag.getLogTag(JMGetuiReceiver.class);

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogManager.getLogger().log(logTag, "onReceiveServicePid()...pid=" + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        //将regId回调给注册监听
        if (GeTuiPushManager.getInstance(context).getRegisterListener() != null) {
            // A null or empty client id is reported as a failure that carries the id itself; any
            // other id succeeds under the push type "GTPush". With no register listener set, the
            // id is dropped.
            if (TextUtils.isEmpty(clientid)) {
                GeTuiPushManager.getInstance(context).getRegisterListener().onRegisterFailure(clientid, true, true, "");
            } else {
                GeTuiPushManager.getInstance(context).getRegisterListener().onRegisterSuccess(clientid, "GTPush");
            }
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String messageid = msg.getMessageId();
        String taskid = msg.getTaskId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        LogManager.getLogger().log(logTag, "收到消息 onReceiveMessageData：" + "messageid==" + messageid
                + "，taskid==" + taskid + "，pkg==" + pkg + "，cid==" + cid);


        // Receipt is acknowledged with code 90001 before the payload is checked, so even messages
        // with no payload are acknowledged; JSON messages that reach handleCustomMsgPush get a
        // second acknowledgement with 90002.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        if (result) {
            LogManager.getLogger().log(logTag, "sendFeedbackMessage is success!");
        } else {
            LogManager.getLogger().log(logTag, "sendFeedbackMessage is failure!");
        }
        // A null payload ends handling after the acknowledgement; nothing is broadcast.
        if (payload == null) {
            return;
        }
        // Bytes are decoded with the platform default charset; an empty payload gives "", which
        // handleCustomMsg only logs.
        String data = new String(payload);
        LogManager.getLogger().log(logTag, "JMGetuiReceiver content:" + data);
        // Routing rests on the literal text "jumeipushkey=": "{jumeipushkey=abc}" goes to
        // handleNotifyClick, while the JSON {"jumeipushkey":"abc"} lacks it and goes to
        // handleCustomMsg.
        if (isSelrelorPush(data)) {
            handleNotifyClick(context, data);
        } else {
            handleCustomMsg(context, data, taskid, messageid);
        }

    }


    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(logTag, "online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        int action = cmdMessage.getAction();

        Log.d(logTag, "onReceiveCommandResult()...action:" + action);
        // 10006: 回执反馈结果(FeedbackCmdMessage)
        if (action == 10006) {
            FeedbackCmdMessage feedbackCmdMsg = (FeedbackCmdMessage) cmdMessage;
            handleFeedbackResult(context, feedbackCmdMsg);

        }
    }

    /**
     * Left empty, as is onNotificationMessageClicked: SDK notification arrivals and clicks produce
     * no broadcast from this class.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * Logs every field of the feedback result, then, only when the client id is non-empty,
     * broadcasts a reg-id change tagged "GTPush" carrying that id; an empty id is just logged.
     */
    private void handleFeedbackResult(Context context, FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d(logTag, "feedbackResult -> " + "appid = " + appid +
                "\ntaskid = " + taskid +
                "\nactionid = " + actionid +
                "\nresult = " + result +
                "\ncid = " + cid +
                "\ntimestamp = " + timestamp);

        if (!TextUtils.isEmpty(cid)) {
            Intent intent = new Intent("com.jm.android.push.action.regidchanged");
            intent.putExtra("_push_type", "GTPush");
            intent.putExtra("_reg_id", cid);
            ManifestUtil.addReceiverComponent(context, intent);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 解析 key=value 形式的通知数据，并发送通知点击广播
     */
    private void handleNotifyClick(Context context, String data) {
        // Data reaching here has already passed isSelrelorPush, so this branch only logs.
        if (TextUtils.isEmpty(data)) {
            LogManager.getLogger().log(logTag, "doNotifyClick()...data is null");
        } else {

            // The push url sits under the key "jumeipushkey" and its query carries the other
            // fields; when the key is absent pushUrl is null and each extractParam call returns
            // whatever parsing gives, or "" if it throws.
            Map<String, String> extraMap = parseParams(data);
            String pushUrl = extraMap.get("jumeipushkey");
            String uniqueId = extractParam(pushUrl, "uniqid");
            String pushJobId = extractParam(pushUrl, "push_job_id");
            String channel = extractParam(pushUrl, "channel");
            String des = extractParam(pushUrl, "des");
            String title = extractParam(pushUrl, "title");
            // The reg id is resolved at click time for the "GTPush" channel.
            String regId = PushCore.getInstance().resolveRegId("GTPush");
            LogManager.getLogger().log(logTag, "doNotifyClick()...pushUrl = " + pushUrl + ", uniqueId = " + uniqueId +
                    ", pushJobId = " + pushJobId + ", channel = " + channel
                    + ", des = " + des + ", title = " + title + ",regId = " + regId);
            // An empty description falls back to the whole push url.
            if (TextUtils.isEmpty(des)) {
                des = pushUrl;
            }
            // Title comes from the url's query first, then from the map's own "title" entry,
            // URL-decoded with the single-argument decoder, so "a%20b" becomes "a b".
            if (TextUtils.isEmpty(title)) {
                String tmpTitle = extraMap.get("title");
                title = tmpTitle == null ? null : URLDecoder.decode(tmpTitle);
            }
            // 都为空时，填充默认数值
            if (TextUtils.isEmpty(title)) {
                title = "-4";
            }
            Intent intent = new Intent("com.jm.android.push.action.notifyclick");
            // The push type is the url's channel parameter rather than a fixed "GTPush", so it
            // follows the url and may be empty.
            intent.putExtra("_push_type", channel);
            intent.putExtra("push_msgtype", "notification");
            // Click broadcasts always carry an empty attachment.
            intent.putExtra("attachment", "");
            intent.putExtra("description", des);
            // Click time in milliseconds, sent as a string.
            intent.putExtra("push_timestamp", String.valueOf(System.currentTimeMillis()));
            intent.putExtra("uniqid", uniqueId);
            intent.putExtra("push_job_id", pushJobId);
            intent.putExtra("jumeipushkey", pushUrl);
            intent.putExtra("_reg_id", regId);
            intent.putExtra("title", title);
            ManifestUtil.addReceiverComponent(context, intent);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 个推透传 消息解析
     */
    private void handleCustomMsg(Context context, String data, String taskId, String messageId) {
        LogManager.getLogger().log(logTag, "透传消息：" + data);
        // An empty payload decodes to "" and stops here without a broadcast.
        if (TextUtils.isEmpty(data)) {
            LogManager.getLogger().log(logTag, "doCustomMsg()...data is null");
        } else {
            try {
                // Text that is not a JSON object throws JSONException, which is printed and drops
                // the message after it was already acknowledged with 90001.
                JSONObject jb = new JSONObject(data);
                // optString yields "" for a missing key, so none of these fields is null.
                String biz_type = jb.optString("biz_type");
                String uniqid = jb.optString("uniqid");
                String title = jb.optString("title");
                String pushUrl = jb.optString("jumeipushkey");
                String des = jb.optString("description");
                String attachment = jb.optString("attachment");
                String sound = jb.optString("sound");
                // The job id comes from the push url's query, not from a JSON field.
                String pushJobId = extractParam(pushUrl, "push_job_id");
                //个推透传指定目标广播
                boolean comsume = dispatchBizMessage(biz_type, context);
                if (!comsume) {
                    //个推透传 收到消息 统一处理点
                    handleCustomMsgPush(context, uniqid, title, pushUrl, des, attachment, sound, taskId, messageId, pushJobId);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 按 biz_type 发送对应广播，已处理时返回 true
     */
    boolean dispatchBizMessage(String bizType, Context context) {
        // Returns true whenever bizType is non-empty and context is non-null. "upload_log" matches
        // case-insensitively, e.g. "UPLOAD_LOG", and sends an upload-log broadcast with no extras;
        // every other value goes out as a custom push message carrying the biz type as its extra.
        if (!TextUtils.isEmpty(bizType) && context != null) {
            if (bizType.equalsIgnoreCase("upload_log")) {
                Intent it = new Intent("com.jm.android.push.action.uploadlog");
                ManifestUtil.addReceiverComponent(context, it);
                context.sendBroadcast(it);
            } else {
                Intent it = new Intent("com.jm.android.push.ACTION_SEND_CUSTOM_PUSH_MESSAGE");
                it.putExtra("EXTRA_ACTION_SEND_CUSTOM_PUSH_MESSAGE", bizType);
                ManifestUtil.addReceiverComponent(context, it);
                context.sendBroadcast(it);
            }
            return true;
        }
        return false;
    }


    /**
     * 去重后发送透传消息到达广播
     */
    private static void handleCustomMsgPush(Context context, String uniqid, String title,
                                            String pushUrl, String des, String attachment, String sound,
                                            String taskId, String messageId, String pushJobId) {
        // title为空时，填充默认数值
        if (TextUtils.isEmpty(title)) {
            // "-5" marks transmission messages without a title, as "-4" marks clicks in
            // handleNotifyClick.
            title = "-5";
        }
        Log.d(logTag, "JMGetuiReceiver handleCustomMsgPush msg: " +
                "title=" + title + ", des=" + des + ", pushUrl=" + pushUrl + ", attachment=" + attachment + ", uniqid=" + uniqid
                + ", sound=" + sound + ", taskId=" + taskId + ", messageId=" + messageId);
        // The 90002 acknowledgement is sent before the dedup check, so duplicates are acknowledged
        // too; its result is only logged.
        boolean customMsgResult = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90002);
        Log.i(logTag, "customMsg send back result: " + customMsgResult);
        try {
            // The content key joins title, url and description with no separator: "-5", "u" and
            // "d" give "-5ud".
            String content = title + pushUrl + des;
            PushMessageCache message = new PushMessageCache(context);
            // Two checks in order: a known uniqid stops at once; otherwise the uniqid is recorded
            // before the content check, so a new uniqid with repeated content is stored yet still
            // discarded. Messages without uniqid all use "" as their id.
            boolean isExit = message.hasMessage(uniqid);
            if (isExit) {
                Log.d(logTag, "doCustomMsg().. discard dup message, same uniqid:" + uniqid);
            } else {
                message.addMessage(uniqid);
                isExit = message.hasMessage(content);
                if (isExit) {
                    Log.d(logTag, "doCustomMsg()...discard dup message, same content:" + content);
                } else {
                    message.addMessage(content);
                    PushLog.logInfo(logTag + "doCustomMsg()...size:" + message.getSize() + " content:" + content);
                    String regId = PushCore.getInstance().resolveRegId("GTPush");

                    // Sound is added only when non-empty; every other extra is always put.
                    Intent intent = new Intent("com.jm.android.push.action.msgarrived");
                    intent.putExtra("_push_type", "GTPush");
                    intent.putExtra("push_msgtype", "transmission");
                    intent.putExtra("uniqid", uniqid);
                    intent.putExtra("jumeipushkey", pushUrl);
                    intent.putExtra("description", des);
                    intent.putExtra("task_id", taskId);
                    intent.putExtra("message_id", messageId);
                    intent.putExtra("push_job_id", pushJobId);
                    intent.putExtra("_reg_id", regId);
                    intent.putExtra("title", title);
                    intent.putExtra("attachment", attachment);
                    if (!TextUtils.isEmpty(sound)) {
                        intent.putExtra("sound", sound);
                    }
                    ManifestUtil.addReceiverComponent(context, intent);
                    context.sendBroadcast(intent);
                    Log.d(logTag, "handleCustomMsgPush: 发送广播：com.jm.android.push.action.msgarrived");


                    // The copy keeps every extra of the first broadcast, including uniqid, url,
                    // description, attachment and sound; only the action changes and an empty
                    // ticker is added, while the other puts rewrite equal values.
                    Intent customIntent = new Intent(intent);

                    customIntent.setAction("com.jm.android.push.action.cusmsgarrived");
                    customIntent.putExtra("title", title);
                    customIntent.putExtra("ticker", "");
                    customIntent.putExtra("task_id", taskId);
                    customIntent.putExtra("message_id", messageId);
                    customIntent.putExtra("push_job_id", pushJobId);
                    customIntent.putExtra("_reg_id", regId);
                    customIntent.putExtra("_push_type", "GTPush");
                    ManifestUtil.addReceiverComponent(context, customIntent);
                    context.sendBroadcast(customIntent);
                    Log.d(logTag, "handleCustomMsgPush: 发送广播：com.jm.android.push.action.cusmsgarrived");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "handleCustomMsgPush 错误(不会继续 打开对应的页面)：" + e.getMessage());
        }
    }

    /**
     * True only for non-empty text containing the literal "jumeipushkey="; this test alone
     * separates click data from JSON transmissions.
     */
    public boolean isSelrelorPush(String data) {
        return !TextUtils.isEmpty(data)
                && data.contains("jumeipushkey=");
    }

    /**
     * 解析 {key=value,key=value} 形式的字符串
     */
    private static Map<String, String> parseParams(String content) {
        // The map is returned even when parsing fails, so callers read keys without a null check.
        Map<String, String> extraMap = new HashMap<String, String>();

        if (TextUtils.isEmpty(content)) {

        } else {
            // Only the text between the first "{" and the last "}" is read. Example: "{a=1,b=x=y}"
            // gives a→"1" and b→"x=y". Each entry splits at its first "=", and a value containing
            // "," is cut at that comma. An entry with no "=" throws inside the loop and ends
            // parsing; pairs already read are kept. Empty content, or content with no closing "}",
            // gives an empty map.
            try {
                // With no "{", indexOf gives -1 and reading starts at index 0, so "a=1}" still
                // gives a→"1". Keys keep spaces: "{a=1, b=2}" stores " b", not "b".
                String dataContent = content.substring(content.indexOf("{") + 1,
                        content.lastIndexOf("}"));
                String[] contents = dataContent.split(",");
                for (int i = 0; i < contents.length; i++) {
                    int index = contents[i].indexOf("=");
                    String key = contents[i].substring(0, index);
                    String val = contents[i].substring(index + 1);

                    extraMap.put(key, val);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return extraMap;
    }

    /**
     * 取出url中的参数，失败时返回空串
     */
    private static String extractParam(String url, String pname) {
        // Any exception from parsing gives ""; otherwise the result is whatever getParam returns
        // for the name.
        String param = "";
        try {
            param = UrlParser.parse(url).parseParams().getParam(pname);
        } catch (Exception exception) {
        }
        return param;
    }
}
