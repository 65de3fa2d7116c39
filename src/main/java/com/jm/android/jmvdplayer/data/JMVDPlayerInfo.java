/*
 * Process-wide player state, reached through getInstance: a status enum plus two flags about the
 * control panel. Whether playback is running comes from JMVDEventCenter rather than from
 * mPlayerStatus, while isStoping is decided by the status alone.
 */
package com.jm.android.jmvdplayer.data;

import com.jm.android.jmvdplayer.event.JMVDEventCenter;

public class JMVDPlayerInfo {
    public enum ePlayerStatus {
        E_PLAYER_STATUS_UNKNOWN,
        E_PLAYER_STATUS_START,
        E_PLAYER_STATUS_RESUME,
        E_PLAYER_STATUS_PREPARED,
        E_PLAYER_STATUS_PAUSE,
        E_PLAYER_STATUS_STOP,
        E_PLAYER_STATUS_SEEKTO,
        E_PLAYER_STATUS_COMPLETED,
    }

    public ePlayerStatus mPlayerStatus = ePlayerStatus.E_PLAYER_STATUS_UNKNOWN;
    public boolean mIsShowControl = true; // 是否显示控制模块
    public boolean mIsShowControlWithManual = false; // 是否手动打开控制模块

    //Singleton, lazy initialize
    private static class JMVDPlayerInfoINSTANCE {
        private static JMVDPlayerInfo instance = new JMVDPlayerInfo();
    }

    public static JMVDPlayerInfo getInstance() {
        return JMVDPlayerInfoINSTANCE.instance;
    }

    /**
     * Resets only the status; both control-panel flags keep their current values.
     */
    public void init() {
        mPlayerStatus = ePlayerStatus.E_PLAYER_STATUS_UNKNOWN;
    }

    public boolean isPlaying() {

        return JMVDEventCenter.getInstance().mIsPlaying;
    }

    public boolean isStoping() {
        // True for COMPLETED, PAUSE or STOP; UNKNOWN, START, RESUME, PREPARED and SEEKTO all count
        // as not stopped.
        return mPlayerStatus == ePlayerStatus.E_PLAYER_STATUS_COMPLETED || mPlayerStatus == ePlayerStatus.E_PLAYER_STATUS_PAUSE || mPlayerStatus == ePlayerStatus.E_PLAYER_STATUS_STOP;
    }
}
