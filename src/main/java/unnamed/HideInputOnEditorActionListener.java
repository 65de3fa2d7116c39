/*
 * Editor action that hides the soft keyboard, using the window token of the EditText passed to the
 * constructor. The field that fired the action is not used.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class HideInputOnEditorActionListener implements TextView.OnEditorActionListener {

	final LoginAndRegisterActivity activity;
	final EditText editText;

	public HideInputOnEditorActionListener(LoginAndRegisterActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		// The input method manager comes from the activity's system services; the token tells it
		// which window's keyboard to close.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// Returning false leaves the action unconsumed, so default IME handling still runs after
		// the keyboard is hidden.
		return false;
	}
}
