/*
 * Closes the guide page on any click, calling the activity's beforeClose() before finish() so its
 * closing step runs first.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.DownAppGuidePageActivity;

public class DownAppGuideClickListener implements View.OnClickListener{
	private DownAppGuidePageActivity activity;
	public DownAppGuideClickListener(DownAppGuidePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.beforeClose();
		activity.finish();
	}
}
