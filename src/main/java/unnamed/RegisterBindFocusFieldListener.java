/*
 * On the keyboard action key, makes the activity's captcha input focusable and moves focus to it.
 * Returning false lets the framework still run its default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.RegisterBindActivity;

public class RegisterBindFocusFieldListener implements TextView.OnEditorActionListener {

	private final RegisterBindActivity activity;

	public RegisterBindFocusFieldListener(RegisterBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		RegisterBindActivity.getCaptchaInput(activity).setFocusable(true);
		RegisterBindActivity.getCaptchaInput(activity).requestFocus();
		return false;
	}
}
