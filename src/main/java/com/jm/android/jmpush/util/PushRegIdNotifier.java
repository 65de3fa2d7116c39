package com.jm.android.jmpush.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Keeps the registration id that a reg-id-changed intent carries, under its push type.
 */
public class PushRegIdNotifier {

    public static void handleRegIdChanged(Context context, Intent intent) {
        String pushType = intent.getStringExtra("_push_type");
        String regId = intent.getStringExtra("_reg_id");
        if (!TextUtils.isEmpty(pushType) && !TextUtils.isEmpty(regId)) {
            PushSettings.saveRegIdByType(context, pushType, regId);
        }
    }
}
