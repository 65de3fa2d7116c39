/*
 * Editor action that moves focus to the registration username field.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class FocusUsernameOnEditorActionListener implements TextView.OnEditorActionListener {

	final LoginAndRegisterActivity activity;

	public FocusUsernameOnEditorActionListener(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		// Focusable is set before requestFocus, which a non-focusable view would ignore.
		LoginAndRegisterActivity.getRegisterUsernameInput(activity).setFocusable(true);
		LoginAndRegisterActivity.getRegisterUsernameInput(activity).requestFocus();
		// Returning false leaves the action unconsumed, so default handling also runs.
		return false;
	}
}
