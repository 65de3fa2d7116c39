/*
 * Handles the payment result when it arrives as message 1. It dismisses the wait dialog, parses
 * the ';'-separated result text and shows the memo as a long toast. It logs whether the payment
 * followed a plugin install, then opens the pay status screen and closes the activity. Other
 * message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.alipay.AliPayActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToastTools;

import org.json.JSONObject;

public class AliPayMemoHandler extends Handler {

		final AliPayActivity activity;

		public AliPayMemoHandler(AliPayActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			String retVal = (String) msg.obj;
			switch (msg.what) {
			case 1:
				activity.dismissWaitDialog();

				try {
					JSONObject result = DialogUtils.parseResult(retVal, ";");
					activity.notice = result.optString("memo");
					if (!TextUtils.isEmpty(activity.notice)&&activity.notice.length()>1&&!"{}".equals(activity.notice)) {
						 // Drops the first and last characters, so "{paid}" becomes "paid". A
						 // one-character memo or "{}" is neither trimmed nor shown.
						 activity.notice = activity.notice.substring(1,activity.notice.length()-1); 
						 ToastTools.makeText(activity, activity.notice, Toast.LENGTH_LONG).show();
					}
					// The paying flag is set to true by AliPayInstallWaiter after it has waited
					// for an install.
					if(AliPayActivity.isPaying(activity)){
						Statistics.onEvent(activity, "支付宝插件安装与使用", "支付宝插件安装完成，支付成功");
					}
					else{
						Statistics.onEvent(activity, "支付宝插件安装与使用", "使用已有支付宝插件，支付成功");
					}
					 
					 activity.startPayStatus();
					 activity.finish();

				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure still moves on to the status screen and closes the activity.
					activity.startPayStatus();
					activity.finish();
				}
				break;
			default:
				break;
			}
		}
	}
