/*
 * Handles the member-level request's outcome, cancelling the progress dialog for every message. On
 * 222 it refreshes member info and shows the parser's rules HTML in the level_content WebView. On
 * 444 it shows m_sMessage in a dialog, and any other code only cancels the progress dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.jm.android.selrelor.MoreUserMemberActivity;
import com.jm.android.selrelor.R;

public class MemberRulesHandler extends Handler {
	final MoreUserMemberActivity activity;

	public MemberRulesHandler(MoreUserMemberActivity moreuserMemberactivity) {
		super();
		activity = moreuserMemberactivity;
	}

	@Override
	public void handleMessage(Message message) {

		activity.cancelProgressDialog();
		switch (message.what) {

		case 222:
			MoreUserMemberActivity.refreshMemberInfo(activity);

			// 加载会员等级页面
			MoreUserMemberActivity.setWebView(activity, ((WebView) activity.findViewById(R.id.level_content)));
			MoreUserMemberActivity.getWebView(activity).getSettings().setDefaultTextEncodingName("UTF-8");
			// baseurl, data, mimeType, encoding, historyUrl
			MoreUserMemberActivity.getWebView(activity).loadDataWithBaseURL(null, MoreUserMemberActivity.getMemberHandler(activity).rules,
					"text/html", "UTF-8", "");
			break;
		case 444:
			activity.alertDialog(activity.m_sMessage);
			break;
		}

	}
}
