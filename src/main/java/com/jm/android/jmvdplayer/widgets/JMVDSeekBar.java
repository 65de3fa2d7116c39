/*
 * Progress bar kept in step with the playback position and used to seek. Position updates arrive
 * from JMVDEventCenter through onPositionChanged, and when the user lets go of the thumb the
 * progress value is sent back as a seek target. Because the maximum is set to the duration,
 * progress and seek values are in the same units as the position.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.jm.android.jmvdplayer.base.JMVDBase;
import com.jm.android.jmvdplayer.data.JMVDInfo;
import com.jm.android.jmvdplayer.data.JMVDInfoList;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;
import com.jm.android.jmvdplayer.event.JMVDEventCenter.OnInnerVideoPositionListener;

/**
 * 媒体播放进度条.<br>
 */
public class JMVDSeekBar extends SeekBar implements OnSeekBarChangeListener, JMVDBase, OnInnerVideoPositionListener {
	public JMVDSeekBar(Context context) {
		super(context);
		init(context);
	}

	public JMVDSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		JMVDEventCenter.getInstance().addOnInnerVideoPositionListener(this);
		this.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks only when a current video exists and its duration is nonzero; otherwise releasing
		// the thumb sends nothing.
		if ((JMVDInfoList.getInstance().getCurrInfo() != null ? JMVDInfoList.getInstance().getCurrInfo().mDuration
				: 0) != 0) {
			JMVDEventCenter.getInstance().notifyManagerSeekTo(getProgress());
		}
	}

	@Override
	public void reset() {
		JMVDEventCenter.getInstance().addOnInnerVideoPositionListener(this);
		// Restores the thumb from the current video's stored position and duration, so a reset bar
		// shows where playback was.
		JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();
		if (info != null) {
			setProgressUpdate(info.mPosition, info.mDuration);
		}
	}

	@Override
	public void hide() {
	}

	@Override
	public void onPositionChanged(long position, long duration) {
		setProgressUpdate(position, duration);
	}

	private void setProgressUpdate(long position, long duration) {
		// A negative duration is ignored, and a zero duration keeps the old maximum but still sets
		// progress. For example, position 15000 with duration 60000 sets max 60000 and progress
		// 15000, a quarter of the bar. Both values are cast to int.
		if (duration >= 0) {
			if (getMax() != duration && duration > 0) {
				setMax((int) duration);
			}
			setProgress((int) position);
		}
	}
}
