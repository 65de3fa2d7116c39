/*
 * Failure reported when the kefu-detail reply arrives but its error field is not "0".
 */
package com.jm.android.jumeisdk.mqtt.message;

import com.jm.android.jumeisdk.net.SessionTransfer;

class KefuDetailInfoFailure extends SessionTransfer
{
    final KefuDetailTask task;

    KefuDetailInfoFailure(KefuDetailTask task)
    {
        this.task = task;
        setMessage("获取客服详情失败");
    }
}
