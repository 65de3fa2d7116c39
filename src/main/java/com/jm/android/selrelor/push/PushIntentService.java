/*
 * Handles a click on a pass-through notification off the main thread. It reads the push extras,
 * reports the click with msgtype "transmission" and source PA, sends igexin feedback code 90004
 * for the task and message ids, and then opens pushUrl. As an IntentService, it runs
 * onHandleIntent on a worker thread, one intent at a time.
 */
package com.jm.android.selrelor.push;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.jm.android.selrelor.baselib.push.PushManager2;

public class PushIntentService extends IntentService {
    /**
     * Also names the worker thread through super(logTag).
     */
    public static final String logTag = PushManager2.class.getSimpleName();

    /**
     * Android creates services through a public no-argument constructor, and IntentService needs a
     * name.
     */
    public PushIntentService() {
        super(logTag);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String pushType = intent.getStringExtra("_push_type");
            String pushUrl = intent.getStringExtra("jumeipushkey");  // pushkey
            String uniqid = intent.getStringExtra("uniqid");
            String timestamp = intent.getStringExtra("push_timestamp");
            String des = intent.getStringExtra("description");
            String attachment = intent.getStringExtra("attachment");
            String jobId = intent.getStringExtra("push_job_id");
            // Here a missing reg id is passed on as it is; no lookup by push type happens.
            String regId = intent.getStringExtra("_reg_id");
            String taskId = intent.getStringExtra("task_id");
            String messageId = intent.getStringExtra("message_id");

            // report Push opened
            Log.i("lll", "" + logTag + "---透传--通知点击--statisticsNotificationOpen-------" + pushUrl + "-------" + pushType);
            Log.d(logTag, "---透传--通知点击-- PushIntentService onHandleIntent: " + " pushType==" + pushType +
                    ", pushUrl==" + pushUrl + ", uniqid==" + uniqid + ", des==" + des + ", attachment==" + attachment +
                    ", push_msgtype==transmission, taskId==transmission, messageId==transmission, jobId =="
                    + jobId);

            // Reported with the application context before the feedback and navigation steps.
            PushNotificationHelper.reportPushClickDelayed(PushIntentService.class, getApplicationContext(), pushType, uniqid, pushUrl,
                    des, "transmission", attachment, regId, jobId, timestamp, "PA");

            boolean customMsgResult = PushManager.getInstance().sendFeedbackMessage(getApplicationContext(), taskId, messageId, 90004);
            Log.i(logTag, "透传消息已经点击: " + customMsgResult);

            // The url is opened whatever the feedback call returned.
            PushNotificationHelper.onNotificationOpened2(getApplicationContext(), pushUrl);
        }
    }

}
