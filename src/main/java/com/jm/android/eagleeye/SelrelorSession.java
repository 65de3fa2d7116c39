package com.jm.android.eagleeye;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.session.SessionTracker;
import com.jm.android.session.net.SessionConfig;

/**
 * The app's entry to the eagle-eye session: it names the app, channel, site and user in every
 * report, starts the session and records events and page views through {@link SessionTracker}.
 */
public class SelrelorSession {
    /** Null until init has run. */
    public static SharedPreferences sharedPrefs;

    private static final SelrelorSession INSTANCE = new SelrelorSession();

    public static SelrelorSession getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String platform, String clientVersion, String channel, String channelSub) {
        SessionConfig.appId = appId;
        SessionConfig.platform = platform;
        SessionConfig.clientVersion = clientVersion;
        SessionConfig.channel = channel;
        SessionConfig.channelSub = channelSub;
        SessionTracker.getInstance().init(context, appId, SessionTracker.currentHost, SessionTracker.mtrUrlBackup,
                SessionTracker.trRdUrl, SessionTracker.uploadUrl);
        sharedPrefs = context.getApplicationContext().getSharedPreferences("EagleEye", Context.MODE_PRIVATE);
    }

    public static void setSite(String site) {
        SessionConfig.site = site;
    }

    public static void setUid(String uid) {
        SessionConfig.uid = uid;
    }

    /** Starts a new session, or goes on with the last one when it ended moments ago. */
    public void launchSession() {
        SessionTracker.getInstance().restoreSession();
    }

    public long recordEvent(String eventName, String page, long time, String eventAttribute, String pageAttribute) {
        return SessionTracker.getInstance().addOwlEvent(eventName, page, time, eventAttribute, pageAttribute);
    }

    public long recordPageView(String page, String fromPage, String fromType, String fromId, long time,
                               String pageAttribute, String fromPageAttribute) {
        return SessionTracker.getInstance().addEagleEyeEvent(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }
}
