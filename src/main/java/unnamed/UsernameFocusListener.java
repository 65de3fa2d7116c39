/*
 * Clears the login account field's hint while the field has focus and is empty, and puts the hint
 * back when focus leaves an empty field; a field with text is left unchanged.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class UsernameFocusListener implements View.OnFocusChangeListener {

	final LoginAndRegisterActivity activity;

	public UsernameFocusListener(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (LoginAndRegisterActivity.getLoginAccountInput(activity).getText().toString().length() == 0)
				LoginAndRegisterActivity.getLoginAccountInput(activity).setHint("");
		} else if (LoginAndRegisterActivity.getLoginAccountInput(activity).getText().toString().length() == 0)
			LoginAndRegisterActivity.getLoginAccountInput(activity).setHint("邮箱地址或用户名");
	}
}
