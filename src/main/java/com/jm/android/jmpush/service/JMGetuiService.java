package com.jm.android.jmpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the Getui SDK is handed at initialize() to run its push connection in; the SDK
 * drives it, so it adds nothing of its own.
 */
public class JMGetuiService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
