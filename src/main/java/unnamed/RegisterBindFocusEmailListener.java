/*
 * On the keyboard action key, makes the activity's email input focusable and moves focus to it.
 * Returning false lets the framework still run its default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.RegisterBindActivity;

public class RegisterBindFocusEmailListener implements TextView.OnEditorActionListener {
	private final RegisterBindActivity activity;

	public RegisterBindFocusEmailListener(RegisterBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		RegisterBindActivity.getEmailInput(activity).setFocusable(true);
		RegisterBindActivity.getEmailInput(activity).requestFocus();
		return false;
	}
}
