/*
 * On the keyboard action key, asks the input method service to hide the soft keyboard from the
 * window that holds the login password input. Returning false keeps the default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jm.android.selrelor.RegisterBindActivity;

public class RegisterBindHideKeyboardListener implements TextView.OnEditorActionListener {

	private final RegisterBindActivity activity;

	public RegisterBindHideKeyboardListener(RegisterBindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
		imm.hideSoftInputFromWindow(activity.loginPasswordInput.getWindowToken(),
				0);
		return false;
	}
}
