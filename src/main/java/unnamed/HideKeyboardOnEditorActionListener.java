/*
 * Editor action that hides the soft keyboard. It always uses the login password field's window
 * token, whichever field fired the action.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class HideKeyboardOnEditorActionListener implements TextView.OnEditorActionListener {

	final LoginAndRegisterActivity activity;

	public HideKeyboardOnEditorActionListener(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(activity.loginPasswordInput.getWindowToken(), 0);
		// Returning false leaves the action unconsumed, so default handling still runs.
		return false;
	}
}
