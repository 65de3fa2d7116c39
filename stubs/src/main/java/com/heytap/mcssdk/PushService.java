// Stand-in for the OPPO/heytap push SDK (com.heytap.mcssdk, obfuscated): the OPPO push service is absent and never binds it.
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.d.a;
import com.heytap.mcssdk.d.b;
import com.heytap.mcssdk.d.e;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** An app message. */
    public void a(Context context, a message) {
    }

    /** A command result. */
    public void a(Context context, b message) {
    }

    /** A data message. */
    public void a(Context context, e message) {
    }
}
