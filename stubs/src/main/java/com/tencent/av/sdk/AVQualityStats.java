package com.tencent.av.sdk;
/* Stand-in for the Tencent AV SDK (not served by any registry): a device-level live video engine, not rebuilt; these plain classes let the live-room code run without a camera or a stream. */

/** Link quality of the room: loss rates scaled by 10000, send rate in kbps. */
public class AVQualityStats {
    public int wLossRateSend;
    public int wLossRateRecv;
    public int dwKbpsSend;
}
