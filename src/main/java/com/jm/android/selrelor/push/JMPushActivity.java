/*
 * Acts as a transparent click trampoline: it reads the push key, a parcelable payload, the push
 * type, a unique string and a description from the launching intent. It reports the click through
 * PushNotifier.trackPushClick and, for Ali push, through the cloud push service as well, then
 * finishes inside onCreate.
 */
package com.jm.android.selrelor.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jm.android.jumeisdk.AppLogger;

/**
 * 第三方推送统计栏
 */
public class JMPushActivity extends Activity{
    /**
     * The tap on a notification PushNotifier shows opens this activity, which records the open and
     * opens the message's link (PushNotifier.trackPushClick). It finishes without showing anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String jumeipushkey = intent.getStringExtra("jumeipushkey");
        Parcelable parcelableExtra = intent.getParcelableExtra("data");
        String pushType = intent.getStringExtra("pushType");
        statisticsNotificationOpen(parcelableExtra, jumeipushkey, intent.getStringExtra("uniqueStr"), intent.getStringExtra("des"), pushType);
        finish();
    }

    private void statisticsNotificationOpen(Parcelable parcelableExtra, String jumeipushkey, String uniqueStr, String des, String pushType) {
        AppLogger.getInstance().log("lll", "JMPushActivity---透传--通知点击--statisticsNotificationOpen-------" + jumeipushkey + "-------" + pushType);
        // The click is tracked for every push type before the Ali-specific step.
        PushNotifier.trackPushClick(getApplicationContext(), uniqueStr, jumeipushkey, des,pushType);
        //阿里推送通知点击
        if ("AliPush".equalsIgnoreCase(pushType) &&
                parcelableExtra != null && parcelableExtra instanceof CPushMessage) {
            // The type match ignores case, and instanceof already rejects null, so payloads that
            // are not a CPushMessage skip the SDK click report.
            CPushMessage cPushMessage = (CPushMessage)parcelableExtra;
            AppLogger.getInstance().log("lll", "JMPushActivity-----47-------" + cPushMessage.toString());
            //使用阿里推送通知点击统计接口
            PushServiceFactory.getCloudPushService().clickMessage(cPushMessage);
        }
    }
}
