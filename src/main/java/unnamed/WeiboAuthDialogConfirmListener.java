/*
 * Dialog click listener that posts 9991 to the guide page's handler, which then starts Weibo
 * authorization on the main thread.
 */
package unnamed;

import com.jm.android.selrelor.GuidePageActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class WeiboAuthDialogConfirmListener implements SelreLorDialog.OnClickListener {

	final GuidePageActivity activity;

	public WeiboAuthDialogConfirmListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		GuidePageActivity.getHandler(activity).sendMessage(GuidePageActivity.getHandler(activity).obtainMessage(9991));
	}
}
