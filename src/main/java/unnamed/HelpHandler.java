package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.HelpActivity;

/**
 * Applies update check results sent by CheckUpdateRunnable. Each message first dismisses the
 * progress dialog.
 */
public class HelpHandler extends Handler{

	final HelpActivity activity;

	public HelpHandler(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.cancelProgressDialog();
		switch (msg.what) {
		case 333:
			// Code 0 means already up to date. Otherwise the server message is shown, falling
			// back to a fixed text when it is null or empty.
			if (activity.upgradeHandler.getCode() == 0) {
				activity.showToastMsg("您当前使用的已是最新版本");
			} else {
				if (activity.downloadUrl == null || "".equals(activity.downloadUrl)) {
					activity.downloadUrl = "请求数据失败";
				}
				activity.showToastMsg(activity.downloadUrl);
			}
			break;
		case 111:
			HelpActivity.showUpdateDialogFor(activity);
			break;
		case 444:
			activity.alertDialog(activity.downloadUrl);
			break;
		}
	}
}
