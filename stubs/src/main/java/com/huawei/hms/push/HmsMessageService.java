// Stand-in for the Huawei HMS push SDK (com.huawei.hms, obfuscated HmsMessageService): HMS Core never binds it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A message arrived. */
    public void a(RemoteMessage message) {
    }

    /** A new token. */
    public void b(String token) {
    }
}
