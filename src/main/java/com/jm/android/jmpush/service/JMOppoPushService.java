/*
 * Subclasses the push SDK's PushService and overrides three callbacks named a. Each one passes its
 * message to the superclass first, and two of them then call a no-argument method on the message
 * and log its string form under TAG.
 */
package com.jm.android.jmpush.service;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.d.a;
import com.heytap.mcssdk.d.b;
import com.heytap.mcssdk.d.e;
import com.jm.android.jmpush.util.LogTag;

/**
 * OPPO推送服务
 */
public class JMOppoPushService extends PushService {

    private final String TAG = LogTag.getLogTag(JMOppoPushService.class);

    @Override
    public void a(Context context, a appMessage) {
        super.a(context, appMessage);
        appMessage.a();
        Log.i(TAG, "oppo msg" + appMessage.toString());
    }

    @Override
    public void a(Context context, e sptDataMessage) {
        // Passes the application context rather than the one it was given, unlike the other two
        // overrides.
        super.a(context.getApplicationContext(), sptDataMessage);
        sptDataMessage.c();
        Log.i(TAG, "oppo msg" + sptDataMessage.toString());
    }

    @Override
    public void a(Context context, b commandMessage) {
        super.a(context, commandMessage);
    }
}
