/*
 * Click handler that takes the GodAlarmInfo stored on the clicked view under R.id.android_tag_info
 * and passes the click on with the step tag given at construction.
 */
package com.jm.android.selrelor.alarm;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToastTools;

import unnamed.GodAlarmInfo;

public class OnGodClickedListener implements OnClickListener {

	int nextStepTag = 0;

	public OnGodClickedListener(int nextTag) {
		nextStepTag = nextTag;
	}

	private void clickGod(View v, GodAlarmInfo info) {
		// A missing info or an empty godId only shows a toast; no click is forwarded or counted.
		if (null == info || TextUtils.isEmpty(info.godId)) {
			ToastTools.makeText(v.getContext(), "找不到男神信息", Toast.LENGTH_SHORT).show();
		} else {
			info.onClicked(v.getContext(), nextStepTag);
			Statistics.onEvent(v.getContext(), "贴心男神", "男神点击量", "男神名称", info.name);
		}
	}

	@Override
	public void onClick(View v) {
		GodAlarmInfo info = (GodAlarmInfo) v.getTag(R.id.android_tag_info);
		clickGod(v, info);
	}

}
