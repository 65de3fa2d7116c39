/*
 * Abstract contract for a selectable audio resource keyed by a unique id, which subclasses
 * implement to report their audio and play state, check their resources, and react to clicks and
 * selection.
 */
package com.jm.android.selrelor.alarm;

import android.content.Context;

import java.util.List;

/**
 * 抽象的音频资源类
 */
public abstract class AbstractGodInfo {

	public abstract String  getLabel();
	public abstract String getId();  //一定要有一个唯一的标记
	public abstract void onClicked(Context context, int playOperation) ;
	public abstract List getAudioList(Context context);
	public abstract int getPlayingState(Context context);
	public abstract boolean checkResComplete(Context context);
	public abstract void onSelected(Context context);
	public abstract boolean isSelected(Context context);
	
}
