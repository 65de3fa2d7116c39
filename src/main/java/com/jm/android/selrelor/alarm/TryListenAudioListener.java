/*
 * Preview click handler: it asks the view's tagged GodAlarmInfo to fetch missing audio, then plays
 * one random clip from its list, or starts a resource download when the list is empty.
 */
package com.jm.android.selrelor.alarm;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.GodAlarmDownloadManager;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.List;
import java.util.Random;

import com.jm.android.selrelor.pojo.AudioInfo;
import unnamed.GodAlarmInfo;

public class TryListenAudioListener implements OnClickListener {

	private void tryListen(View v, GodAlarmInfo info) {
		if (null == info) {
			ToastTools.makeText(v.getContext(), "找不到音频文件", Toast.LENGTH_SHORT).show();
		} else {
			Statistics.onEvent(v.getContext(), "贴心男神", "试听点击量", "所属男神", info.name);

			info.downloadMissingAudio(v.getContext());
			List<AudioInfo> audioInfo = info.getAudioList(v.getContext());
			if (null != audioInfo && !audioInfo.isEmpty()) {
				Random random = new Random();
				// nextInt(size) picks an index from 0 to size-1, e.g. 0, 1 or 2 for three clips.
				int index = random.nextInt(audioInfo.size());
				MediaPlayerManager.getInstance(v.getContext()).play(v.getContext(), (GodAlarmInfo) v.getTag(),
						audioInfo.get(index));
			} else {
				// There is no local clip yet, so nothing plays on this click.
				new GodAlarmDownloadManager(v.getContext()).downloadGodAlarmRes(v.getContext(), info, 1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		GodAlarmInfo info = (GodAlarmInfo) v.getTag();
		tryListen(v, info);
	}

}
