/*
 * Text view that shows the title of the current video. It registers with JMVDEventCenter for
 * status changes, and on each change copies the title from the current entry of JMVDInfoList
 * unless the player reports that it is stopping.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jm.android.jmvdplayer.base.JMVDBase;
import com.jm.android.jmvdplayer.data.JMVDInfo;
import com.jm.android.jmvdplayer.data.JMVDInfoList;
import com.jm.android.jmvdplayer.data.JMVDPlayerInfo;
import com.jm.android.jmvdplayer.data.JMVDPlayerInfo.ePlayerStatus;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;
import com.jm.android.jmvdplayer.event.JMVDEventCenter.OnInnerVideoStatusListener;

/**
 * 描述:标题显示控件，视频标题显示.<br>
 */
public class JMVDTitleView extends TextView implements JMVDBase, OnInnerVideoStatusListener {
	public JMVDTitleView(Context context) {
		super(context);
		JMVDEventCenter.getInstance().addOnInnerVideoStatusListener(this);
	}

	public JMVDTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		JMVDEventCenter.getInstance().addOnInnerVideoStatusListener(this);
	}

	@Override
	public void reset() {
		// Registers again so title updates keep arriving after the player views are reset.
		JMVDEventCenter.getInstance().addOnInnerVideoStatusListener(this);
	}

	@Override
	public void hide() {

	}

	private void refreshText() {
		JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();
		// With no current video, the previous title stays on screen.
		if (info != null) {
			this.setText(info.mTitle);
		}
	}

	@Override
	public void onVideoStatusChanged(ePlayerStatus ePlayerStatus) {
		if (!JMVDPlayerInfo.getInstance().isStoping()) {
			refreshText();
		}
	}
}
