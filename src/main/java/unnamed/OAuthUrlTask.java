/*
 * Builds the authorization url for the activity's bind type and hands it to the activity's
 * handler. For "qq" and "qqconnect" it sets process-wide consumer properties and configures the
 * shared config and OAuth singletons. It then stores the url in activity.url and sends message 1
 * so the handler loads it. Null, "sina" and any other bind value send nothing.
 */
package unnamed;

import com.jm.android.selrelor.OAuthActivity;
import com.jm.android.selrelor.tools.ConfigUtil;
import com.jm.android.selrelor.tools.MyOAuth;
import com.jm.android.selrelor.tools.QQConnectOAuth;

public class OAuthUrlTask implements Runnable {
	
	final OAuthActivity activity;
	
	public OAuthUrlTask(OAuthActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.bind == null || "sina".equals(activity.bind)) {
			return;
		}
		if ("qq".equals(activity.bind)) {
			// System properties are process-wide, so each branch overwrites the keys the other
			// branch may have set earlier.
			System.setProperty("weibo4j.oauth.consumerKey", "YOUR_QQ_WEIBO_APP_KEY");
			System.setProperty("weibo4j.oauth.consumerSecret",
					"YOUR_QQ_WEIBO_APP_SECRET");
			ConfigUtil config = ConfigUtil.getInstance();
			config.setCurWeibo("qq");
			config.initQqData();

			MyOAuth myoauth = MyOAuth.getInstance();
			myoauth.clear();
			myoauth.setKeyAndSecret("YOUR_QQ_WEIBO_APP_KEY", "YOUR_QQ_WEIBO_APP_SECRET");

			// Assigned before the message is sent because the handler reads activity.url when it
			// handles what 1.
			activity.url = myoauth.getAuthorizUrl();
			activity.mHandler.sendEmptyMessage(1);

		} else {
			if ("qqconnect".equals(activity.bind)) {
				System.setProperty("weibo4j.oauth.consumerKey", "YOUR_QQ_CONNECT_APP_ID");
				System.setProperty("weibo4j.oauth.consumerSecret",
						"YOUR_QQ_CONNECT_APP_SECRET");
				ConfigUtil config = ConfigUtil.getInstance();
				config.setCurWeibo("qqconnect");
				config.initQQUnionData();

				QQConnectOAuth myoauth = QQConnectOAuth.getInstance();
				myoauth.clear();
				myoauth.setKeyAndSecret("YOUR_QQ_CONNECT_APP_ID",
						"YOUR_QQ_CONNECT_APP_SECRET");

				activity.url = myoauth.getAuthorizUrl();
				activity.mHandler.sendEmptyMessage(1);

			}
		}

	}

}
