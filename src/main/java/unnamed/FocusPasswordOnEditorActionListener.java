/*
 * Editor action that moves focus to the registration password field.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class FocusPasswordOnEditorActionListener implements TextView.OnEditorActionListener {

	final LoginAndRegisterActivity activity;

	public FocusPasswordOnEditorActionListener(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		// Focusable is set before requestFocus, which a non-focusable view would ignore.
		LoginAndRegisterActivity.getRegisterPasswordInput(activity).setFocusable(true);
		LoginAndRegisterActivity.getRegisterPasswordInput(activity).requestFocus();
		// Returning false leaves the action unconsumed, so default handling also runs.
		return false;
	}
}
