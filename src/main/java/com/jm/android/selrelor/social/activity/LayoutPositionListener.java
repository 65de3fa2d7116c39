/*
 * Once layout is done, copies headLayout's on-screen position into headImageLayout's margins and
 * the guide view's target.
 */
package com.jm.android.selrelor.social.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.jm.android.jumeisdk.util.ScreenUtil;

class LayoutPositionListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final OwnerDataActivity activity;

	LayoutPositionListener(OwnerDataActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		int[] location = new int[2];
		activity.headLayout.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.headImageLayout.getLayoutParams();
		// Screen y counts the status bar, so the margin subtracts its height; the guide view gets
		// raw screen coordinates.
		params.setMargins(x, y - ScreenUtil.getStatusBarHeight(activity.getApplicationContext()), 0, 0);
		activity.guideView.setTargetPosition(x, y);
		// Self-removal makes this run only once instead of on every layout pass.
		activity.headLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

}
