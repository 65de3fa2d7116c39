/*
 * Declares an IntentService whose worker name is its log tag and whose onHandleIntent body is
 * empty.
 */
package com.jm.android.jmpush.service;

import android.app.IntentService;
import android.content.Intent;

import com.jm.android.jmpush.util.LogTag;

public class PushIntentService extends IntentService {

    public static final String TAG = LogTag.getLogTag(PushIntentService.class);

    public PushIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
