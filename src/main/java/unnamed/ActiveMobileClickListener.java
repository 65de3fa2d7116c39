/*
 * Click listener that asks its owning activity to inflate the image at the activity's banner URL.
 * It passes a BitmapLoadCallback built around this listener.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ActiveMobileActivity;

public class ActiveMobileClickListener implements View.OnClickListener {

	/**
	 * 所属页面
	 */
	final ActiveMobileActivity activity; 

	public ActiveMobileClickListener(ActiveMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.inflateImageExt(
				ActiveMobileActivity.getBannerUrl(activity), true, false,
				new BitmapLoadCallback(this));
	}
}
