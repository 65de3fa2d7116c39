/*
 * Message entity for a login-info reply, holding a return code, an Intent and a PendingIntent
 * built from that Intent. Call setData before setPendingIntent(Context), because the latter reads
 * data.
 */
package com.huawei.hms.support.api.entity.hwid;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

import java.security.SecureRandom;

/**
 * login information
 */
public class GetLoginInfoResp implements IMessageEntity {

    @Packed
    private int retCode;

    @Packed
    private Intent data;

    @Packed
    private PendingIntent pendingIntent;

    public int getRetCode() {
        return this.retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public Intent getData() {
        return this.data;
    }

    public void setData(Intent data) {
        this.data = data;
    }

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    /**
     * Builds the PendingIntent only when data is set and has a non-empty action. Otherwise
     * pendingIntent keeps its earlier value, or stays null if it was never set.
     */
    public void setPendingIntent(Context context) {
        if (this.data != null && !TextUtils.isEmpty(this.data.getAction())) {
            this.pendingIntent = PendingIntent.getActivity(context, new SecureRandom().nextInt(), this.data, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
