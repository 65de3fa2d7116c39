/*
 * Opens a session with the server by posting an empty report to the launch endpoint and loading
 * the JSON reply into the tracker's sessionInfo. It then derives the offset between the server
 * clock and the local clock, and stores that offset as "diffTime" and the session id as "sid" in
 * SessionTracker.prefs.
 */
package com.jm.android.session;

import android.text.TextUtils;

import com.jm.android.session.net.EagleEyeDataBuilder;
import com.jm.android.session.net.EagleEyeUploader;
import com.jm.android.session.net.SessionLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
class LaunchSessionTask implements Runnable {
    final SessionTracker session;

    LaunchSessionTask(SessionTracker sessionTracker) {
        this.session = sessionTracker;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.session.logTaskRun("onLaunchSession");
        String result = EagleEyeUploader.postEvent(SessionTracker.uploadUrl + "launch", EagleEyeDataBuilder.buildEmptyReport());
        SessionLog.info("AppSession", "AppConnection.postRequest: " + result);
        try {
            // An empty reply or the string "failed" leaves sessionInfo, timeOffset and the stored
            // preferences untouched.
            if (!"failed".equals(result) && !TextUtils.isEmpty(result)) {
                JSONObject resp = NBSJSONObjectInstrumentation.init(result);
                this.session.sessionInfo.fromJson(resp);
                // If the server timestamp is "1000" and this returns 990, timeOffset becomes 10.
                long currentTime = DeviceInfo.getCurrentTimeSeconds();
                // offset between the server's timestamp and the local clock
                SessionTracker.timeOffset = Long.parseLong(this.session.sessionInfo.timestamp) - currentTime;
                SessionLog.info("AppSession", "onLaunchSession 中 sessionId: " + this.session.sessionInfo.sid + "，timestamp: " + this.session.sessionInfo.timestamp);
                SessionTracker.prefs.edit().putLong("diffTime", SessionTracker.timeOffset).apply();
                SessionTracker.prefs.edit().putString("sid", this.session.sessionInfo.sid).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
