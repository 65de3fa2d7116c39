/*
 * Editor action on a field that moves focus to the captcha text box of activity.captchaView.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class FocusCaptchaOnEditorActionListener implements TextView.OnEditorActionListener {

	final LoginAndRegisterActivity activity;

	public FocusCaptchaOnEditorActionListener(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		EditText captchaValueEditText = activity.captchaView.getCaptchaValueEditText();
		// The box is made focusable before requestFocus, which a non-focusable view would ignore.
		captchaValueEditText.setFocusable(true);
		captchaValueEditText.requestFocus();
		// Returning false leaves the action unconsumed, so the default IME handling still runs.
		return false;
	}
}
