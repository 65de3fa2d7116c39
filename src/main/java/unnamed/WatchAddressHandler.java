/*
 * Main-thread handler for the address page that turns the codes posted by the address tasks into
 * UI actions. 222 fills the form from fetched address data. 223 shows the login handler's message,
 * clears the remembered last address if it was this one, and closes the page. 224 refetches
 * addresses, 225 reports a successful update and closes the page, and 333 and 444 show alerts.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.WatchAddressActitvity;
import com.jm.android.selrelor.tools.ToastTools;

/**
 * 解析收货地址改变的消息 传入的是地址修改页面
 * 
 * 
 */
public class WatchAddressHandler extends Handler {

	/**
	 * 地址修改页面
	 */
	final WatchAddressActitvity activity;

	public WatchAddressHandler(WatchAddressActitvity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// The progress dialog is dismissed for every message, before the destroyed check.
		activity.cancelProgressDialog();
		if (!activity.destroyed) {
			switch (msg.what) {
			case 222:
				// 成功
				activity.fillFromAddressData();
				break;
			case 223:
				ToastTools.makeText(activity,
						WatchAddressActitvity.getLoginHandler(activity).message,
						Toast.LENGTH_SHORT).show();
				SharedPreferences setPrefs = activity.getSharedPreferences(
						"user", Activity.MODE_PRIVATE);
				
				// Empty defaults mean a missing key never matches.
				String lastId = setPrefs.getString("Last_address_id", "");
				String lastUid = setPrefs.getString("Last_address_uid", "");
				// All saved last-address fields are blanked only when the stored id equals this
				// page's address id, so a different remembered address survives.
				if (lastId != null && lastId.length() > 0
						&& lastId.equals(activity.addressId)) {
					// commit writes synchronously, so the preferences are cleared before finish
					// runs.
					setPrefs.edit().putString("Last_address_id", "").putString("Last_address_uid", "")
					.putString("Last_address_receiver_name", "").putString("Last_address_addr", "")
					.putString("Last_address_mobile", "").putString("Last_address_phone", "").commit();
				}
				
				activity.finish();
				break;
			case 224:
				WatchAddressActitvity.triggerFetchAddress(activity);
				break;
			case 225:
				ToastTools.makeText(activity, "收货地址更新成功", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 333:
				// 失败
				if (activity.m_sMessage != null
						&& !"".equals(activity.m_sMessage)) {
					activity.alertDialog(activity.m_sMessage);
				} else {
					// A null or empty server message falls back to a generic prompt.
					activity.alertDialog("获取数据失败");
				}
				break;
			// The task set m_sMessage from the connection error code, and it is shown without
			// fallback text.
			case 444:
				// 网络错误
				activity.alertDialog(activity.m_sMessage);
				break;
			default:
				break;
			}
		}
	}
}
