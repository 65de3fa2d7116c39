/*
 * Holds global, mutable player settings: buffer time, scale mode, control and info delays, network
 * timeout and retry count, display strings and time format. It also defines gesture-level flags
 * and the enums for scale mode, time format and vertical-scroll touch phases. init() resets shared
 * state by emptying the event center singleton and every listener set in JMVDListener.
 */
package com.jm.android.jmvdplayer;

import com.jm.android.jmvdplayer.event.JMVDEventCenter;

public class JMVDConfig {
    public static int TIME_BUFFER_SEC = 5;
    public static String TAG = "JMVD";

    public static eVDConfigScaleMode SCALE_MODE =
            eVDConfigScaleMode.E_VD_CONFIG_SCALE_MODE_FULL_HORIZON;

    public static int CONTROL_DELAY_TIME_SEC = 2000;

    public static int NET_TIMEOUT_SEC = 30000;
    public static int NET_RETRY_NUM = 3;

    public static String MSG_NETWORK_CANTACCESS = "网络不通畅";
    public static String MSG_TIME_INIT = "--";
    public static eTimeFormat TIMEFORMATTYPE = eTimeFormat.E_TIME_FORMAT_MMSS;

    public static int INFO_VIEW_DELAY_TIME = 2500;
    public static int HIDE_CONTROL_DELAY = 4000;

    /**
     * 手势级别
     */
    public static final int GESTURELEVELSINGLETAP = 1;
    /**
     * The gesture levels are distinct powers of two (1, 2, 4, 8, 32, 16), so each occupies its own
     * bit and several can be combined in one int.
     */
    public static final int GESTURELEVELDOUBLETAP = 2;
    public static final int GESTURELEVELHORIZONSCROLL = 4;
    /**
     * Derived from the horizontal level: vertical is 4*2 = 8, sound 4*8 = 32 and lighting 4*4 =
     * 16. Changing GESTURELEVELHORIZONSCROLL moves all three.
     */
    public static final int GESTURELEVELVERTICALSCROLL = GESTURELEVELHORIZONSCROLL * 2;
    public static final int GESTURELEVELVERTICALSCROLLSOUND = GESTURELEVELHORIZONSCROLL * 8;
    public static final int GESTURELEVELVERTICALSCROLLLIGHTING = GESTURELEVELHORIZONSCROLL * 4;

    public static enum eTimeFormat {
        E_TIME_FORMAT_MMSS,
    }

    /**
     * 播放窗口展示类别
     */
    public static enum eVDConfigScaleMode {
        E_VD_CONFIG_SCALE_MODE_FULL_VERTICAL,
        E_VD_CONFIG_SCALE_MODE_FULL_HORIZON,
        E_VD_CONFIG_SCALE_MODE_FULL_STRETCH //拉伸
    }

    public static enum eVerticalScrollTouchListener {
        eTouchListenerVerticalScrollStart,
        eTouchListenerVerticalScroll,
        eTouchListenerVerticalScrollSound,
        eTouchListenerVerticalScrollLighting,
        eTouchListenerVerticalScrollEnd,
    }

    /**
     * The event center is cleared first, then the listener registry. Every registration made
     * before this call is gone afterwards and must be added again.
     */
    public static void init() {
        JMVDEventCenter.getInstance().clearAll();
        JMVDListener.getInstance().clear();
    }
}
