/*
 * Mutable record for one video: address, title, id, description, total duration and play position,
 * all public fields that start as null or zero.
 */
package com.jm.android.jmvdplayer.data;

public class JMVDInfo {
    public String mUrl = null;
    public String mTitle = null;
    public int mVideoID = 0;
    public String mDesc = null;
    public long mDuration = 0L; // 视频总时长
    public long mPosition = 0L; // 视频播放进度

    @Override
    public String toString() {
        // Writes one key:value pair per line, the last without a trailing newline; null strings
        // print as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("url" + ":" + mUrl + "\n");
        builder.append("title" + ":" + mTitle + "\n");
        builder.append("id" + ":" + mVideoID + "\n");
        builder.append("desc" + ":" + mDesc + "\n");
        builder.append("duration" + ":" + mDuration + "\n");
        builder.append("position" + ":" + mPosition);
        return builder.toString();
    }
}
