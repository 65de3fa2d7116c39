/*
 * Failure for a completed random-session reply whose dialog id is null or empty.
 */
package com.jm.android.jumeisdk.mqtt.message;

import com.jm.android.jumeisdk.net.SessionTransfer;

class SessionIdError extends SessionTransfer
{
    final RandomSessionTask task;

    SessionIdError(RandomSessionTask task)
    {
        this.task = task;
        setMessage("获取sessionid失败，session为空，请重新获取");
    }
}
