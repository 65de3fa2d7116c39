/*
 * Binds the stored Sina Weibo account when the local bind check passes. The saved token fields are
 * joined into a query string, encrypted by a Tracker with its default key, and posted with
 * site_name to the connect endpoint. The reply is parsed into a UserBindHandler kept static on the
 * activity. The outcome goes to the activity's UI handler as a message code, and the server
 * message or a prompt text is saved as share content first.
 */
package unnamed;

import com.jm.android.selrelor.RequestMessageActivity;
import com.jm.android.selrelor.handler.UserBindHandler;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.jumeisdk.Tracker;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class SinaBindRunnable implements Runnable {
	final RequestMessageActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param actvt
	 *            RequestMessageActivity
	 */
	public SinaBindRunnable(RequestMessageActivity actvt) {
		activity = actvt;
	}
	/**
	 * @Description 绑定新浪微博账号
	 */
	private void postBindRequest(Map<String, String> params) {
		// Created once and reused by later runs.
		if (RequestMessageActivity.getUserBindHandler() == null) {
			RequestMessageActivity.setUserBindHandler(new UserBindHandler());
		}

		int ret = SelreLorConnective.PostRequestAndParse(activity, "account/ext_connect_v2.json", params, RequestMessageActivity.getUserBindHandler());

		// 由Handler进行消息的发送
		if (RequestMessageActivity.getUiHandler(activity) != null && (activity != null && !activity.isFinishing())) {
			if (ret == 1) {
				RequestMessageActivity.setShareContent(activity, RequestMessageActivity.getUserBindHandler().message);
				// With result 1 the data decides, checked case-insensitively: "need_bind" is
				// tested first, then "binded_other_user", and otherwise 222 is sent.
				if (1 == RequestMessageActivity.getUserBindHandler().result) {
					// 需要绑定
					if (RequestMessageActivity.getUserBindHandler().data.toLowerCase().contains("need_bind")) {
						RequestMessageActivity.getUiHandler(activity).sendMessage(RequestMessageActivity.getUiHandler(activity).obtainMessage(281));
						// 该微博账号已绑定其他用户
					} else if (RequestMessageActivity.getUserBindHandler().data.toLowerCase().contains("binded_other_user")) {
						RequestMessageActivity.getUiHandler(activity).sendMessage(RequestMessageActivity.getUiHandler(activity).obtainMessage(555));
					} else {
						RequestMessageActivity.getUiHandler(activity).sendMessage(RequestMessageActivity.getUiHandler(activity).obtainMessage(222));
					}
				} else {
					// A result other than 1 sends 333, with the server message saved as share
					// content.
					RequestMessageActivity.getUiHandler(activity).sendMessage(RequestMessageActivity.getUiHandler(activity).obtainMessage(333));
				}
			} else {
				// A ret other than 1 becomes a prompt text and is sent as 444.
				RequestMessageActivity.setShareContent(activity, SelreLorConnective.getPromptMsg(ret));
				RequestMessageActivity.getUiHandler(activity).sendMessage(RequestMessageActivity.getUiHandler(activity).obtainMessage(444));
			}
		}
	}
	@Override
	public void run() {
		// If this check fails, run does nothing and no message is sent.
		if (SinaWeiboUtil.getInstance(activity.context).isBindSina()) {

			String accessToken = PrefsHelper.getInstance(activity.context).getString("SINA_ACCESS_TOKEN", "");
			// Missing preferences give "" for the strings and 0 for expiresIn.
			long expiresIn = PrefsHelper.getInstance(activity.context).getLong("SINA_EXPIRES_IN", 0);
			String uid = PrefsHelper.getInstance(activity.context).getString("SINA_UID", "");
			String remindIn = PrefsHelper.getInstance(activity.context).getString("SINA_REMIND_IN", "");

			Map<String, String> params = new HashMap<String, String>();
			params.put("site_name", "sina_weibo");
			StringBuilder sb = new StringBuilder();
			// Values are appended as they are: token "t", remindIn "r", expiresIn 3600 and uid "u"
			// give "access_token=t&remind_in=r&expires_in=3600&uid=u".
			sb.append("access_token=").append("" + accessToken);
			sb.append("&remind_in=").append("" + remindIn);
			sb.append("&expires_in=").append("" + expiresIn);
			sb.append("&uid=").append("" + uid);

			Tracker des = new Tracker(Tracker.getDefaultKey());
			String desToken = "";
			// If encryption throws, desToken stays "" and the request is still posted with an
			// empty access_token.
			try {
				desToken = des.encrypt(sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("access_token", desToken);
			postBindRequest(params);
		}
	}
}
