/*
 * Dialog callback for declining logout on the settings screen. It changes no login state and only
 * records a statistics event.
 */
package unnamed;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.Statistics;

public class LogoutCancelListener implements SelreLorDialog.OnClickListener {
	final SetActivity activity;

	public LogoutCancelListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		Statistics.onEvent(activity, "设置", "登出账号", "取消退出");
	}
}
