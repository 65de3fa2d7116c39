/*
 * Download listener that is also told about play-state changes, by status code, for a
 * GodAlarmInfo.
 */
package com.jm.android.selrelor.alarm;

import com.jm.android.selrelor.tools.GodAlarmDownloadManager.DownloadListener;

import unnamed.GodAlarmInfo;

public interface AudioPlayListener extends DownloadListener{
    public void onPlayStateChanged(GodAlarmInfo godInfo, int status);
}
