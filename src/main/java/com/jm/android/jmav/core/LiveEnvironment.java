/*
 * Process-wide static holder for live-room UI data: the live config response, an activity result
 * handler, a room data loader and a gratuity handler. These are set and read through static
 * accessors, with no synchronization.
 */
package com.jm.android.jmav.core;

import com.jm.android.jmav.social.ActivityResultHandler;
import com.jm.android.jmav.social.DataLoader;
import com.jm.android.jmav.social.GratuityHandler;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;

/**
 * 存取直播的相关信息，主要是界面需要的一些信息和回调
 */
public class LiveEnvironment {
    /**
     * Stays null until setLiveConfig is called, so getters may return null; setters overwrite
     * without any checks.
     */
    private static LiveConfigRsp liveConfig;
    private static ActivityResultHandler callback = null;
    private static DataLoader roomCallback;
    private static GratuityHandler listener = null;

    public static GratuityHandler getListener() {
        return listener;
    }

    public static void setListener(GratuityHandler listener) {
        LiveEnvironment.listener = listener;
    }

    public static void setCallback(ActivityResultHandler callback) {
        LiveEnvironment.callback = callback;
    }

    public static LiveConfigRsp getLiveConfig() {
        return liveConfig;
    }

    public static void setLiveConfig(LiveConfigRsp liveConfig) {
        LiveEnvironment.liveConfig = liveConfig;
    }

    public static DataLoader getRoomCallback() {
        return roomCallback;
    }

    public static void setRoomCallback(DataLoader roomCallback) {
        LiveEnvironment.roomCallback = roomCallback;
    }
}
