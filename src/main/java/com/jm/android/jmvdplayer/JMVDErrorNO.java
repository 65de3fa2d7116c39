/*
 * Defines player error codes in two groups starting at 10001 and 20001, plus converters for the
 * playback SDK's codes that return the unknown code of their group for every input.
 */
package com.jm.android.jmvdplayer;

/**
 * JMVDPlayer的错误码
 */
public class JMVDErrorNO {
    //第一类错误
    public static int VD_ERR1_UNKNOWN = 10001;
    public static int VD_ERR1_NET_TIMEOUT = 10002;

    //第二类错误
    public static int VD_ERR2_UNKNWON = 20001;

    /**
     * 金山云播放SDK 第一类错误码转换
     */
    public static int transferErr1FromKS(int errCode) {
        return VD_ERR1_UNKNOWN;
    }

    /**
     * 金山云播放SDK 第二类错误码转换
     */
    public static int transferErr2FromKS(int errCode) {
        return VD_ERR2_UNKNWON;
    }
}
