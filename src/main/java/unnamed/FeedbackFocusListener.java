/*
 * Switches the feedback box's hint as focus moves: on gaining focus an empty box loses its hint,
 * and on losing focus an empty box gets the required-feedback prompt back. A box that holds text
 * is left as it is either way.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.FeedbackActivity;

public class FeedbackFocusListener implements View.OnFocusChangeListener{
	private FeedbackActivity activity;
	public FeedbackFocusListener(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus == true) {
			if (FeedbackActivity.getContentEdit(activity).getText().toString().length() == 0) {
				FeedbackActivity.getContentEdit(activity).setHint("");
			}
		} else {
			if (FeedbackActivity.getContentEdit(activity).getText().toString().length() == 0) {
				FeedbackActivity.getContentEdit(activity).setHint("乐意聆听对示例手机客户端的任何意见或建议！（必填)");
			}
		}
	}
}
