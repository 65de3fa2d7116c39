/*
 * Image button that toggles playback and mirrors the shared player status. A click reads the
 * status held by JMVDPlayerInfo and asks JMVDEventCenter to pause, resume or replay. The event
 * center calls back through onVideoStatusChanged, which swaps the background between the play and
 * pause images. Both image resource ids come from the VDPlayButton XML attributes and are read
 * before init applies the starting play image.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.jmvdplayer.R;
import com.jm.android.jmvdplayer.base.JMVDBase;
import com.jm.android.jmvdplayer.data.JMVDPlayerInfo;
import com.jm.android.jmvdplayer.data.JMVDPlayerInfo.ePlayerStatus;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;
import com.jm.android.jmvdplayer.event.JMVDEventCenter.OnInnerVideoStatusListener;
import com.jm.android.jmvdplayer.exception.JMVDPlayerException;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 描述:视频播放按钮.<br>
 */
public class JMVDPlayButton extends ImageView implements JMVDBase, OnInnerVideoStatusListener {
	/**
	 * Built from code, this button reads no image ids, so both stay -1: init sets no background
	 * and setPlayStauts returns at once.
	 */
	public JMVDPlayButton(Context context) {
		super(context);
		init(context);
		registerListeners();
	}

	public JMVDPlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Throws JMVDPlayerException when pauseRES or playRES is missing from the XML, so a button
		// inflated without both images fails at inflation.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VDPlayButton);
		initLayer(typedArray, -1);
		if (typedArray != null) {
			typedArray.recycle();
		}
		init(context);
		registerListeners();
	}

	/**
	 * -1 means the attribute was not supplied, and setPlayStauts does nothing while either id is
	 * still -1.
	 */
	private int mPauseRes = -1;
	private int mPlayRes = -1;

	private void initLayer(TypedArray typedArray, int def) {
		if (typedArray != null) {
			for (int i = 0; i < typedArray.getIndexCount(); i++) {
				if (typedArray.getIndex(i) == R.styleable.VDPlayButton_pauseRES) {
					mPauseRes = typedArray.getResourceId(R.styleable.VDPlayButton_pauseRES, def);
				} else if (typedArray.getIndex(i) == R.styleable.VDPlayButton_playRES) {
					mPlayRes = typedArray.getResourceId(R.styleable.VDPlayButton_playRES, def);
				}
			}
			if (mPauseRes == def) {
				throw new JMVDPlayerException("pauseRES 没有设置!!!");
			}
			if (mPlayRes == def) {
				throw new JMVDPlayerException("playRES 没有设置!!!");
			}
		}
	}

	private void registerListeners() {
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NBSEventTraceEngine.onClickEventEnter(arg0, this);
				// START, RESUME and SEEKTO pause; PAUSE resumes; COMPLETED and STOP replay. Any
				// other status, such as PREPARED, makes the click do nothing.
				ePlayerStatus status = JMVDPlayerInfo.getInstance().mPlayerStatus;
				if (status == ePlayerStatus.E_PLAYER_STATUS_START
						|| status == ePlayerStatus.E_PLAYER_STATUS_RESUME
						|| status == ePlayerStatus.E_PLAYER_STATUS_SEEKTO) {
					JMVDEventCenter.getInstance().notifyManagerPause();
				} else if (status == ePlayerStatus.E_PLAYER_STATUS_PAUSE) {
					JMVDEventCenter.getInstance().notifyManagerResume();
				} else if (status == ePlayerStatus.E_PLAYER_STATUS_COMPLETED
						|| status == ePlayerStatus.E_PLAYER_STATUS_STOP) {
					JMVDEventCenter.getInstance().notifyManagerReplay();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	private void init(Context context) {
		if (mPlayRes != -1) {
			this.setBackgroundResource(mPlayRes);
		}
		JMVDEventCenter.getInstance().addOnInnerVideoStatusListener(this);
	}

	@Override
	public void reset() {
		setPlayStauts();
		// Registers with the event center again, as the constructors did, so the button keeps
		// getting status callbacks after a reset.
		JMVDEventCenter.getInstance().addOnInnerVideoStatusListener(this);
	}

	@Override
	public void hide() {

	}

	public void setPlayStauts() {
		if (mPlayRes == -1 || mPauseRes == -1) {
			return;
		}
		ePlayerStatus status = JMVDPlayerInfo.getInstance().mPlayerStatus;
		// START, RESUME and PREPARED show the pause image. SEEKTO keeps whatever image is current,
		// and every other status shows the play image.
		if (status == ePlayerStatus.E_PLAYER_STATUS_START | status == ePlayerStatus.E_PLAYER_STATUS_RESUME
				| status == ePlayerStatus.E_PLAYER_STATUS_PREPARED) {
			this.setBackgroundResource(mPauseRes);
		} else if (status == ePlayerStatus.E_PLAYER_STATUS_SEEKTO) {
		} else {
			this.setBackgroundResource(mPlayRes);
		}
	}

	@Override
	public void onVideoStatusChanged(ePlayerStatus ePlayerStatus) {
		setPlayStauts();
	}
}
