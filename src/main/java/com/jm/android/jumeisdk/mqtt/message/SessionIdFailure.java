/*
 * Failure reported when the random-session request itself does not return a completed state.
 */
package com.jm.android.jumeisdk.mqtt.message;

import com.jm.android.jumeisdk.net.SessionTransfer;

class SessionIdFailure extends SessionTransfer
{
    final RandomSessionTask task;

    SessionIdFailure(RandomSessionTask task)
    {
        this.task = task;
        setMessage("获取sessionid失败");
    }
}
