/*
 * Main-thread handler for the guide page that turns codes posted by the share and auth callbacks
 * into UI actions. Every message first cancels the progress dialog. Share success toggles the
 * Weibo state and shows a toast, failure shows a toast, and both close the page.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.GuidePageActivity;
import com.jm.android.selrelor.sina.SinaWeiboUtil;
import com.jm.android.selrelor.tools.ToastTools;

public class GuidePageHandler extends Handler {

	final GuidePageActivity activity;

	public GuidePageHandler(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.cancelProgressDialog();
		switch (msg.what) {
			case 223:// 分享成功
				GuidePageActivity.toggleWeiboFromCallback(activity);
				ToastTools.makeText(activity, "分享到新浪微博成功", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 224:// 分享失败
				ToastTools.makeText(activity, "分享到新浪微博失败", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 333:// 清除保存的新浪微博授权信息
				// Blanks the stored token, remind value, uid and expiry in the "weibo" preferences
				// and commits them before the alert with the share image path is shown.
				SharedPreferences.Editor editor = activity.getSharedPreferences("weibo", Context.MODE_APPEND).edit();
				
				editor.putString("SINA_ACCESS_TOKEN", "");
				editor.putString("SINA_REMIND_IN", "");
				editor.putLong("SINA_EXPIRES_IN", 0);
				editor.putString("SINA_UID", "");
				
				editor.commit();
				activity.alertDialog(GuidePageActivity.getShareImagePath(activity));
				break;
			case 444:
				activity.alertDialog(activity.m_sMessage);
				break;
			// Posted by the auth confirm dialog, this code starts authorization with a null
			// listener.
			case 9991:
				SinaWeiboUtil.getInstance(((GuidePageActivity) activity).mContext).auth(null);
				break;
			default:
				break;
		}
	}

}
