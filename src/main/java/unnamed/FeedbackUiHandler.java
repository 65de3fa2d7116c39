/*
 * Shows the result of a feedback submission sent by FeedbackSubmitTask. Code 222 shows the
 * thank-you dialog with true as the second argument, 333 shows the stored message or a fixed
 * failure text when that message is null or empty, and 444 shows the stored error prompt.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.FeedbackActivity;

public class FeedbackUiHandler extends Handler{
	private FeedbackActivity activity;
	public FeedbackUiHandler(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
		// The progress dialog is closed for every message, even when the activity is already
		// destroyed and no dialog follows.
		activity.cancelProgressDialog();
		if (!activity.destroyed) {
			switch (msg.what) {
	        case 222:
	        	activity.alertDialog("反馈成功！感谢您帮助我们做的更好！",true);
	        	break;
		    case 333:
		    	if (FeedbackActivity.getMessage(activity) == null
						|| "".equals(FeedbackActivity.getMessage(activity))) {
					FeedbackActivity.setMessage(activity, "反馈失败！");
				}
		    	activity.alertDialog(FeedbackActivity.getMessage(activity));
		    	break;
		    case 444:
		    	activity.alertDialog(FeedbackActivity.getMessage(activity));
		    	break;
		    default:
		    	break;
			}
		}
	}
}
