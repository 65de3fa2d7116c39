/*
 * Payment response entity holding a return code and a PendingIntent that setPendingIntent builds
 * from a result Intent.
 */
package com.huawei.hms.support.api.entity.pay;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.core.aidl.annotation.Packed;

import java.security.SecureRandom;

/**
 * Payment operation response
 */
public class PayResp implements com.huawei.hms.core.aidl.IMessageEntity {
    /**
     * pending intent
     */
    @Packed
    public PendingIntent pendingIntent;
    /**
     * return code
     */
    @Packed
    public int retCode;

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    public void setPendingIntent(Context context, Intent resultIntent) {
        // Builds from resultIntent with no checks. The random request code makes it unlikely that
        // this matches an earlier PendingIntent with the same Intent, which FLAG_UPDATE_CURRENT
        // would otherwise update.
        this.pendingIntent = PendingIntent.getActivity(context, new SecureRandom().nextInt(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
