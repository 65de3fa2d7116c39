/*
 * Turns message codes into actions on the activity: closing it with a result code, showing the
 * stored share content or a fixed text in a dialog, or saving a site name to the "weibo"
 * preferences. Any other code is ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.RequestMessageActivity;

/**
 * 
 * @Description 处理微博绑定结果消息的Handler
 */
public class RequestMessageHandler extends Handler {

	/**
	 * 外部类引用RequestMessageActivity
	 */
	final RequestMessageActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param actvt
	 */
	public RequestMessageHandler(RequestMessageActivity actvt) {
		activity = actvt;
	}

	/**
	 * handleMessage方法，Handler中返回值的处理方式
	 * 
	 * @param msg 线程中返回的msg对象
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 222:
			// The comparison ignores case, so "BIND" also takes the bind branch.
			if (RequestMessageActivity.getSsoStruct(activity).equalsIgnoreCase("bind")) {
				// 绑定时的 resultCode=88801
				activity.setResult(88801);
			} else {
				// resultCode=1001
				activity.setResult(1001);
			}
			// Called after setResult so the chosen code reaches the caller.
			activity.finish();
			break;
		case 333:
			if (null != RequestMessageActivity.getShareContent(activity) && !"".equals(RequestMessageActivity.getShareContent(activity))) {
				activity.alertDialog(RequestMessageActivity.getShareContent(activity));
			} else {
				activity.alertDialog("获取数据失败");
			}
			break;
		case 444:
			// Unlike the branch above, this shows the content without checking it for null or
			// empty.
			activity.alertDialog(RequestMessageActivity.getShareContent(activity));
			break;
		case 555:
			activity.alertDialog(activity, "此微博账号已与其他蓝岸账号绑定，请尝试用其他微博账号", true);
			break;
		case 281:
			activity.getSharedPreferences("weibo", Context.MODE_PRIVATE).edit().putString("unlogin_site_name", "sina_weibo").commit();
			break;
		}
	}
}
