/*
 * Handles settings-screen messages on the looper of the thread that built it. Every message first
 * cancels the progress dialog. Then message 100 or 101 reports cache clearing, 222 cancels
 * one-click pay, and 333 and 444 show alerts. Messages 991 and 992 show the Sina and QQ names, and
 * 1001 passes a pay result on to handleCloseResult.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.tools.ToastTools;

public class SettingsHandler extends Handler {
	final SetActivity activity;

	public SettingsHandler(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs for every message, including values of what with no case below.
		activity.cancelProgressDialog();

		switch (msg.what) {
		case 101:
			ToastTools.makeText(activity.context, "文件不存在，清空失败", Toast.LENGTH_SHORT).show();
			break;
		case 222:
			activity.cancelOneClickPay();
			break;
		case 333:
			// A null or empty message falls back to a generic text. Case 444 shows m_sMessage as
			// it is.
			if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
				activity.alertDialog("获取数据失败");
			} else {
				activity.alertDialog(activity.m_sMessage);
			}
			break;
		case 444:
			activity.alertDialog(activity.m_sMessage);
			break;
		case 100:
			SetActivity.getCacheSizeText(activity).setText("0M");
			ToastTools.makeText(activity.context, "已成功清空" + SetActivity.getCacheSize(activity) + "缓存", Toast.LENGTH_SHORT).show();
			break;
		case 991:
			SetActivity.getSinaNameText(activity).setText(SetActivity.getSinaUserName(activity));
			break;
		case 992:
			SetActivity.getQqNameText(activity).setText(SetActivity.getQqUserName(activity));
			break;
		case 1001:
			// msg.obj must be a PendingShareInfo, as PayCallbackListener sends with 1001.
			PendingShareInfo sharepath = (PendingShareInfo) msg.obj;
			SetActivity.handleCloseResult(activity, sharepath);
			break;
		}
	}
}
