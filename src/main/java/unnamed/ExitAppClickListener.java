/*
 * Dialog click handler that shuts the app down. It calls exit on the shared activity manager,
 * stops the image task thread, and sets the static Constant.isUseCacheForMall flag back to false.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.controls.SelreLorDialog.OnClickListener;
import com.jm.android.selrelor.tools.ActivityManagerTool;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.ImageTaskExecutor;

public class ExitAppClickListener implements OnClickListener {

	final SelreLorBaseActivity activity;
	
	public ExitAppClickListener(final SelreLorBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick() {
		ActivityManagerTool.getActivityManager().exit();
		ImageTaskExecutor.getInstance().terminateTaskThread();
		Constant.isUseCacheForMall = false;
	}
	
}
