/*
 * Receives push broadcasts and dispatches on the action. On message arrival it only reports a
 * view. On custom message arrival it shows a notification and sends an igexin feedback receipt. On
 * notification click it reports the click and opens a target, with extra handling for MIPush. On
 * registration id change it posts the new id. A local alarm shows a sign-in or wish notification,
 * or else reports and opens a url. All actions except the local push one are matched
 * case-insensitively. Several branches fall back to PushManager2's stored reg id for the push type
 * when the intent carries none.
 */
package com.jm.android.selrelor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.LocalPushUtils;

import org.json.JSONObject;

public class JMPushReceiver extends BroadcastReceiver {
    /**
     * Log tag borrowed from PushManager2's simple class name.
     */
    public String logTag = PushManager2.class.getSimpleName();


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            String action = intent.getAction();
            if ("com.jm.android.push.action.msgarrived".equalsIgnoreCase(action)) {
                String push_type = intent.getStringExtra("_push_type");
                // An arrival with no push type is logged and dropped before any other extra is
                // read.
                if (push_type == null || "".equals(push_type)) {
                    Log.d(logTag, "JMPushReceiver onReceive[com.jm.android.push.action.msgarrived]: push_type=" + push_type);
                    return;
                }
                String uniqid = intent.getStringExtra("uniqid");
                String des = intent.getStringExtra("description");
                String pushUrl = intent.getStringExtra("jumeipushkey");
                String attachment = intent.getStringExtra("attachment");
                String push_msgtype = intent.getStringExtra("push_msgtype");
                String jobId = intent.getStringExtra("push_job_id");
                String regId = intent.getStringExtra("_reg_id");
                // 未返回regId时按push类型获取
                if (TextUtils.isEmpty(regId)) {
                    // Fallback lookup of the reg id stored for this push type; the same pattern
                    // appears in the custom-message and click branches.
                    regId = PushManager2.getInstance().getRegIdByType(push_type);
                }

                Log.d(logTag, "JMPushReceiver onReceive[com.jm.android.push.action.msgarrived]: "
                        + " push_type==" + push_type + ", uniqid==" + uniqid + ", des==" + des
                        + ", pushUrl==" + pushUrl + ", attachment==" + attachment
                        + ", push_msgtype==" + push_msgtype);

                Log.i(logTag, "onMsgArrived()..." + push_type + " pushUrl:" + pushUrl);

                // This branch only reports the arrival, with source code VA; it shows no
                // notification.
                PushNotificationHelper.reportPushView(context, push_type, uniqid, pushUrl, des, push_msgtype, attachment,
                        regId, jobId, "VA");
            } else if ("com.jm.android.push.action.cusmsgarrived".equalsIgnoreCase(action)) {
                String push_type = intent.getStringExtra("_push_type");
                // As with normal arrivals, a custom message without a push type is dropped.
                if (push_type == null || "".equals(push_type)) {
                    Log.d(logTag, "JMPushReceiver onReceive[com.jm.android.push.action.cusmsgarrived]: push_type=" + push_type);
                    return;
                }
                String uniqid = intent.getStringExtra("uniqid");
                String title = intent.getStringExtra("title");
                String des = intent.getStringExtra("description");
                String ticker = intent.getStringExtra("ticker");
                String pushUrl = intent.getStringExtra("jumeipushkey");
                String attachment = intent.getStringExtra("attachment");
                String otherstr = intent.getStringExtra("_other_string");
                String sound = intent.getStringExtra("sound");
                String taskId = intent.getStringExtra("task_id");
                String messageId = intent.getStringExtra("message_id");
                String jobId = intent.getStringExtra("push_job_id");
                String regId = intent.getStringExtra("_reg_id");
                // 未返回regId时按push类型获取
                if (TextUtils.isEmpty(regId)) {
                    regId = PushManager2.getInstance().getRegIdByType(push_type);
                }
                // A Parcelable payload that is passed unchanged to the notification builder.
                Parcelable otherParcel = intent.getParcelableExtra("_other_parcel");

                Log.d(logTag, "JMPushReceiver onReceive[com.jm.android.push.action.cusmsgarrived]:  push_type==" + push_type +
                        ", uniqid==" + uniqid + ", title==" + title +
                        ", des==" + des + ", ticker==" + ticker +
                        ", pushUrl==" + pushUrl + ", attachment==" + attachment +
                        ", otherstr==" + otherstr + ", sound==" + sound +
                        ", taskId==" + taskId + ", messageId==" + messageId);
                Log.i(logTag, "onCustomerMsgArrived()..." + push_type + " title:" + title);

                // Builds and shows the notification from all the extras read above.
                PushNotificationHelper.showNotification(context, push_type, uniqid, title, des, ticker, pushUrl,
                        attachment, otherstr, sound, otherParcel, taskId, messageId, regId, jobId);
                
                // Feedback code 90003 goes to igexin with this message's task and message ids; the
                // boolean result is only logged.
                boolean customMsgResult = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90003);
                Log.i(logTag, "透传消息展示的回执状态: " + customMsgResult);

            } else if ("com.jm.android.push.action.notifyclick".equalsIgnoreCase(action)) {
                // Unlike the arrival branches, a missing push type is not rejected here and is
                // passed on as null.
                String push_type = intent.getStringExtra("_push_type");
                String uniqid = intent.getStringExtra("uniqid");
                String des = intent.getStringExtra("description");
                String pushUrl = intent.getStringExtra("jumeipushkey");
                String timestamp = intent.getStringExtra("push_timestamp");
                String attachment = intent.getStringExtra("attachment");
                String push_msgtype = intent.getStringExtra("push_msgtype");
                String pushJobId = intent.getStringExtra("push_job_id");

                String regId = intent.getStringExtra("_reg_id");
                // 未返回regId时按push类型获取
                if (TextUtils.isEmpty(regId)) {
                    regId = PushManager2.getInstance().getRegIdByType(push_type);
                }

                Log.d(logTag, "onNotifyClick JMPushReceiver onReceive[com.jm.android.push.action.notifyclick]: "
                        + " push_type==" + push_type + ", uniqid==" + uniqid
                        + ", des==" + des + ", pushUrl==" + pushUrl
                        + ", attachment==" + attachment + ", push_msgtype==" + push_msgtype
                        + ", pushJobId ==" + pushJobId);

                // The click is reported with source PB before any navigation, for every push type.
                PushNotificationHelper.reportPushClickDelayed(JMPushReceiver.class, context, push_type, uniqid, pushUrl,
                        des, push_msgtype, attachment, regId, pushJobId, timestamp, "PB");
                // For MIPush, the _other_string JSON is read for ext. If ext is non-empty, the
                // text after its last '=' is taken. For example, "a=b=42" gives "42", and a
                // non-empty result sends the com.jm.android.jmchat.push broadcast.
                if ("MIPush".equals(push_type)) {
                    String otherstr = intent.getStringExtra("_other_string");
                    Log.d(logTag, "JMPushReceiver onReceive[com.jm.android.push.action.notifyclick]: push_type==" + push_type + ", otherstr==" + otherstr);
                    try {
                        if (!TextUtils.isEmpty(otherstr)) {
                            JSONObject jb = new JSONObject(otherstr);
                            String im = jb.optString("ext");
                            if (!TextUtils.isEmpty(im)) {
                                int lastIndex = im.lastIndexOf("=");
                                // An '=' at index 0 is not accepted: ext "=5" gives lastIndex 0,
                                // and no broadcast is sent.
                                if (lastIndex > 0) {
                                    String imSessionId = im.substring(lastIndex + 1);
                                    if (!TextUtils.isEmpty(imSessionId)) {
                                        Intent sendImIntent = new Intent("com.jm.android.jmchat.push");
                                        context.sendBroadcast(sendImIntent);
                                    }
                                }
                                // Any non-empty ext returns here, so pushUrl is not opened even
                                // when no session id was found.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON ends up here and flow continues to open pushUrl.
                        e.printStackTrace();
                    }
                    // Reached when otherstr or ext is empty, or when parsing failed.
                    PushNotificationHelper.onNotificationOpened2(context, pushUrl);
                } else {
                    if (!TextUtils.isEmpty(pushUrl)) {
                        PushNotificationHelper.onNotificationOpened2(context, pushUrl);
                    } else {
                        // Clicks from other push types with no url fall back to the home page deep
                        // link.
                        pushUrl  = "jumeimall://page/app-main?type=home";
                        PushNotificationHelper.onNotificationOpened2(context, pushUrl);
                    }
                }
            } else if ("com.jm.android.push.action.regidchanged".equalsIgnoreCase(action)) {
                String push_type = intent.getStringExtra("_push_type");
                String regid = intent.getStringExtra("_reg_id");
                // A regid change with no push type is ignored entirely, including the fallback
                // lookup.
                if (!TextUtils.isEmpty(push_type)) {
                    if (TextUtils.isEmpty(regid)) {
                        // 没返回regId，按push类型获取
                        regid = PushManager2.getInstance().getRegIdByType(push_type);
                    }

                    Log.i(logTag, "onRegIdChanged()..." + push_type + " regid:" + regid);

                    // The id is posted only when it is non-empty; the fallback lookup can still
                    // come back empty.
                    if (!TextUtils.isEmpty(regid)) {
                        PushNotificationHelper.postPushRegId(context, push_type, regid);
                    }

                    Log.d(logTag, "JMPushReceiver onReceive[com.jm.android.push.action.regidchanged]: "
                            + " push_type==" + push_type + ", regid==" + regid);

                    Log.i(logTag, "onRegIdChanged()..." + push_type + " regid:" + regid);
                }
            } else if (LocalPushUtils.ACTION_LOCAL_PUSH.equals(action)) {
                // A local alarm carries only a url key, a timestamp and, for wish notices, a sell
                // time.
                String pushUrl = intent.getStringExtra("jumeipushkey");
                String timestamp = intent.getStringExtra("push_timestamp");
                Log.d(logTag, "JMPushReceiver onReceive[" + LocalPushUtils.ACTION_LOCAL_PUSH + "]（本地推送）: " + " pushUrl==" + pushUrl);
                // localPushKey shows the sign-in notification, "local_wish_notice" shows the wish
                // notification for sell_time, and any other value, including a missing one, goes
                // to the last branch.
                if (!TextUtils.isEmpty(pushUrl) && pushUrl.equals(LocalPushUtils.localPushKey)) {
                    PushNotificationHelper.showSignInNotification(context);
                } else if (!TextUtils.isEmpty(pushUrl) && pushUrl.equals("local_wish_notice")) {
                    String showTime = intent.getStringExtra("sell_time");
                    PushNotificationHelper.showWishNotification(context, showTime);
                } else {
                    Log.i("lll", "" + logTag + "--------23--------" + action + "-----" + pushUrl);
                    // Reported with the default push type and source PD, using pushUrl as both url
                    // and description, msgtype "alarm" and empty ids, then opened.
                    PushNotificationHelper.reportPushClickDelayed(JMPushReceiver.class, context, PushManager2.getInstance().getDefaultPushType(), "",
                            pushUrl, pushUrl, "alarm", null,
                            "", "", timestamp, "PD");
                    PushNotificationHelper.onNotificationOpened2(context, pushUrl);
                }
            }
        }
    }

}
