/*
 * Callbacks for a GodAlarmInfo's download start, completion, failure and progress, and for changes
 * to its play state and selection.
 */
package com.jm.android.selrelor.alarm;

import unnamed.GodAlarmInfo;

public interface OnGodInfoListener {

	public void onDonwloadStart(GodAlarmInfo info);

	public void onDonwloadComplete(GodAlarmInfo info);

	public void onDonwloadFail(GodAlarmInfo info);

	public void onDownloadProgressChanged(GodAlarmInfo info, int preogress);

	public void onPlayStateChanged(GodAlarmInfo info);

	public void onGodSelectedChanged(GodAlarmInfo info);

}
