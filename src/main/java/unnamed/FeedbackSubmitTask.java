/*
 * Posts user feedback to account/feedback.json and passes the outcome to the feedback screen's UI
 * handler. The comments and contact text come in through the constructor, and the feedback type is
 * read from the activity. The reply is parsed into the activity's feedbackHandler, and run() then
 * sends code 222, 333 or 444 for FeedbackUiHandler to show.
 */
package unnamed;

import com.jm.android.selrelor.FeedbackActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class FeedbackSubmitTask implements Runnable{
	private String comments;
	private String contact;
	private FeedbackActivity activity;
	public FeedbackSubmitTask(FeedbackActivity activity, String comments, String contact) {
		this.activity = activity;
		this.comments = comments;
		this.contact = contact;
	}

	@Override
	public void run() {
		int ret;
		String path = "account/feedback.json";
		activity.param.put("Path", path);
		activity.param.put("comments", comments);
		activity.param.put("contact", contact);
		activity.param.put("type", FeedbackActivity.getFeedbackType(activity));
		// A return of 1 means the reply was parsed into feedbackHandler, where a resultCode of 1
		// marks success; any other return is an error code that is turned into prompt text below.
		ret = SelreLorConnective.PostRequestAndParse(activity, path, activity.param, activity.feedbackHandler);
		if(activity.getUiHandler(activity) != null && activity != null && !activity.isFinishing()) {
			// A refusal stores no message here, so FeedbackUiHandler falls back to its own text
			// when the stored one is empty.
			if(ret == 1) {
				if(activity.feedbackHandler.resultCode == 1) {
					activity.getUiHandler(activity).sendMessage(activity.getUiHandler(activity).obtainMessage(222));
				} else {
					activity.getUiHandler(activity).sendMessage(activity.getUiHandler(activity).obtainMessage(333));
				}
			} else {
				FeedbackActivity.setMessage(activity, SelreLorConnective.getPromptMsg(ret));
				activity.getUiHandler(activity).sendMessage(activity.getUiHandler(activity).obtainMessage(444));
			}
		}
	}
}
