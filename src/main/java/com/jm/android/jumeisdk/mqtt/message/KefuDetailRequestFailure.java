/*
 * Failure reported when the kefu-detail request itself does not complete, keeping the originating
 * task.
 */
package com.jm.android.jumeisdk.mqtt.message;

import com.jm.android.jumeisdk.net.SessionTransfer;

class KefuDetailRequestFailure extends SessionTransfer
{
    final KefuDetailTask task;

    KefuDetailRequestFailure(KefuDetailTask task)
    {
        this.task = task;
        setMessage("获取客服详情失败");
    }
}
