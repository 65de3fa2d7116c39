// Stand-in for TuSDK (org.lasque.tusdk.video.editor.TuSDKTimeRange): a time span in milliseconds.
package org.lasque.tusdk.video.editor;

public class TuSDKTimeRange {
    private float startTime;
    private float endTime;

    public static TuSDKTimeRange makeRange(float startTime, float endTime) {
        TuSDKTimeRange range = new TuSDKTimeRange();
        range.startTime = startTime;
        range.endTime = endTime;
        return range;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    /** Whether time lies in [start, end). */
    public boolean contains(float time) {
        return time >= startTime && time < endTime;
    }
}
